/*
 * Keeps one socket in a field that connect replaces and close clears. send and receive use
 * whichever socket is current, so connect must have succeeded first. Each step is a cold
 * Observable that does nothing until it is subscribed, and then runs its blocking socket call on
 * an io thread.
 */
package tcp;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * One TCP connection. Each step runs on an io thread and emits true when done, or fails with the
 * socket's error.
 */
public class TcpClient {

    /**
     * Bounds both the connect and each read, so a silent peer fails after five seconds.
     */
    private static final int TIMEOUT_MS = 5000;

    private Socket socket;

    /**
     * Opens the connection, closing an earlier one first.
     */
    public Observable<Boolean> connect(String host, int port) {
        return Observable.fromCallable(() -> {
            close();
            Socket s = new Socket();
            s.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
            s.setSoTimeout(TIMEOUT_MS);
            // Stored only after the connect succeeded, so a failed connect leaves no socket.
            socket = s;
            return true;
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Boolean> send(byte[] data) {
        return Observable.fromCallable(() -> {
            socket.getOutputStream().write(data);
            socket.getOutputStream().flush();
            return true;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Reads one answer of at most buffer.length bytes into buffer.
     */
    public Observable<Boolean> receive(byte[] buffer) {
        return Observable.fromCallable(() -> {
            // read returns -1 once the peer has closed, which becomes an error; any count of zero
            // or more succeeds.
            if (socket.getInputStream().read(buffer) < 0) {
                throw new IOException("Connection closed before an answer was received");
            }
            return true;
        }).subscribeOn(Schedulers.io());
    }

    public void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Cleared so that a second close does nothing.
            socket = null;
        }
    }
}
