/*
 * Pluggable log target with one method per severity, each taking tag and message.
 */
package app.log;

public interface LogSink {

    void debug(String tag, String message);
    void info(String tag, String message);
    void warn(String tag, String message);
    void error(String tag, String message);
}
