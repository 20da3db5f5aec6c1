package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * STAND-IN for the carrier shop server that engine.app.JellyKTShop_bk calls: a socket server on
 * 127.0.0.1 that reads one purchase request (16-byte header, then phone, carrier, game, cash code,
 * item id) per connection and answers with a refusing header: as a billing stand-in it accepts no
 * purchase.
 */
public class ShopServer extends Thread {
    final ServerSocket server;
    public volatile String phone;
    public volatile String cashCode;
    public volatile int itemId = -1;

    public ShopServer() throws IOException {
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        setDaemon(true);
    }

    public int port() {
        return server.getLocalPort();
    }

    @Override
    public void run() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                byte[] head = new byte[16];
                in.readFully(head);
                ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                byte[] body = new byte[h.getShort(12) + 13 - 16];
                in.readFully(body);
                int p = 0;
                int n = body[p++] - 1;
                p++; // tag
                phone = new String(body, p, n, StandardCharsets.US_ASCII);
                p += n;
                p += 1 + body[p]; // carrier
                p += 1 + body[p]; // game
                int m = body[p++];
                cashCode = new String(body, p, m, StandardCharsets.US_ASCII);
                p += m;
                itemId = ByteBuffer.wrap(body, p, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                OutputStream out = s.getOutputStream();
                out.write(reply(h.getShort(14)));
                out.flush();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Header as the request's, with a one-byte result 1 (refused; 0 would be accepted). */
    static byte[] reply(short cmd) {
        ByteBuffer b = ByteBuffer.allocate(17).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 'D').put((byte) 'P').put("5".getBytes(StandardCharsets.US_ASCII));
        b.position(12);
        b.putShort((short) 4).putShort(cmd).put((byte) 1);
        return b.array();
    }

    public void close() throws IOException {
        server.close();
    }
}
