// The private key of the cloud stand-in's TLS certificate (the one UtilSSLValue pins).
package standin;

final class ServerKey {

    static final String PEM = "-----BEGIN PRIVATE KEY-----\n"
            + "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQDMoWivX9cmVcba\n"
            + "LzAu/BGYuD5Z7gsKun4iudEssc4s4KxiaCFvkK6kG7XqT/ZS51D+qMqjDmsVOIsD\n"
            + "O+SofNS6TTgAIPx/5z+FdgliU7hvpAPO/krmsHML/PL/GIEVOjmkvWF9dabVmJvC\n"
            + "VwPQ07d60x3XOPcoojnbkwS0Enj4jtSoz5wfWc58TyuWphHrMLsqWtH58miQFFPX\n"
            + "aKryELQy8HxxsAIIoULCrNsqZ/WwkkQoVX4zo9/THPwpgjmnbAgWZ5koZaR81SMC\n"
            + "KmViN1Z5Y/r189caupdziU8msWEmkPIISUZ8dlvZPSJjUBCGlQckAj6eVFMchUlJ\n"
            + "LOk6pDV/AgMBAAECggEAF+XFxFgXV+/D4Fk1xwGYddMWh7QdcAGll3Kcnhv0bcNI\n"
            + "qS7AsOHJs3qqUmnyOhkE7tNRjvIGdBz9XGxTNjtrMIgHa+RuTer4vSJdfYaKJJJC\n"
            + "q5rWWSiZgaM8fFQlRxBcs642Q3ZI/JWXoyjnANf+NobklkJIgw38XyCaolkB7a0I\n"
            + "bFM4LpQZDHGExMw7wZIt0ctVwOAc3LO7zgl/saXCEGNel7dGyuEK4LIQZ8SIZDB9\n"
            + "xEhRfmQbWJXx97x8Mppg3wO/tICni8gx51JJtTid/jRM0/7ZL5PnLx3GJfDL4cJG\n"
            + "MqDXCMecIBKEqpAc6oneoIsqUxOG4TXQ2Vrfx+5TgQKBgQDnjKbnInEYU44HhII/\n"
            + "FzGZ+Ud7On9ugqOan998+tfMJQMsjOFWgM9SY0udmsw6+eqPb1CLMQOxxBcpE+nH\n"
            + "qf4QWeEX2+aDeqzLIcHjqTBXm3abIMps4YgQvItVgT2zKg1/XTONg8pISCSLLOvs\n"
            + "nLjV9ac1RjsZEEAzS1mLScX8PwKBgQDiPRKaaibtG3qaY2KWQqI4ZPWbiEDTHTJc\n"
            + "BCCTBLhdPX91UbrGFUQgorwmGORoFXkXjtxfhn28vGV6gJpU67Gpa+Ua/sYPNevm\n"
            + "7XrhPpML4lf+kSw6yoD1anyZvPIEzIKliOwJCU7ILKcFZg/eYwE/OgChg24Kj38j\n"
            + "dyDqzuR2wQKBgQCuaXbKwVm4/i8MoJZPGZRmK6vZOY4FWugLL4NzK6ti/Tov04pk\n"
            + "0y/XGi458AEIJ3m0Qx/DSM9ElrTvXy2IFRbnkBwKEbzHqp7/f1UBvE5KnzKu1PtF\n"
            + "GniYSr0VUf18uB9koXqUjQHQgm7sWpD3MHHV0Gz7pwQa8++383jmf1JflwKBgBJZ\n"
            + "6dxkp+urwvIrBaAyn337koCfOMLnJ2KXYx0J0PqfNmuJyaCvsOsEyEY+1qgqtbvX\n"
            + "dsC45BIfJgwdymcBB1Q60Ea0S9SIBy6gLMuAi+T24zRfCjtqmbNOg/Tkgq0o+Z/7\n"
            + "z0mcW6uZE6M4eCkN1tgOGGcBhjeNFD8INr9VMOsBAoGAOKCTZ1jvsB5pYyhQ4wQ7\n"
            + "hrVnI7JSDIqZrq1Ph27kKLroOgH/x5cmOS8fot2zxshybK8LZO2xmjedR9fWNkbd\n"
            + "o+HYFvENGlP8iq+a5t5FCa5X7svTAfQwKDSGGx1lr6WbDyRAz6ZDLo8RWvFvj4ac\n"
            + "Y8z41wR5Q2TxD5++SSx5yys=\n"
            + "-----END PRIVATE KEY-----\n";

    private ServerKey() {
    }
}
