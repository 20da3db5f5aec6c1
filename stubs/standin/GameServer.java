package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * STAND-IN for the game server that engine.app.JellyConnector calls at game-server.example:21001
 * (stubs/standin/hosts maps the name to 127.0.0.1): a socket server on 127.0.0.1 port 21001 that reads one
 * notice/gift request (cmd 18000: 16-byte header, phone, carrier, game, version, sms, cacao,
 * notice-only) per connection and answers, in one write, with the notice and gifts it is given.
 */
public class GameServer extends Thread {
    final ServerSocket server;
    public volatile String notice = "";
    /** Each gift is four ints: table, parent item, sub table, sub item (the game reads kind, count). */
    public volatile int[][] gifts = new int[0][];
    /** Whether the last request asked for SMS news (the title's SMS popup, Yes). */
    public volatile boolean sms;

    public GameServer() throws IOException {
        server = new ServerSocket(21001, 5, InetAddress.getLoopbackAddress());
        setDaemon(true);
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
                sms = body[1 + body[0] + 4 + 7 + 7] == 1; // after phone, carrier, game, version
                OutputStream out = s.getOutputStream();
                out.write(reply(h.getShort(14)));
                out.flush();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Header, gift count, gifts, notice length and EUC-KR notice, trailer '0'. */
    byte[] reply(short cmd) {
        byte[] text = notice.getBytes(Charset.forName("EUC-KR"));
        int[][] g = gifts;
        int total = 16 + 1 + g.length * 16 + 2 + text.length + 1;
        ByteBuffer b = ByteBuffer.allocate(total).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 'D').put((byte) 'P').put(Integer.toString(total - 12).getBytes(StandardCharsets.US_ASCII));
        b.position(12);
        b.putShort((short) (total - 13)).putShort(cmd).put((byte) g.length);
        for (int[] gift : g) for (int v : gift) b.putInt(v);
        b.putShort((short) text.length).put(text).put((byte) '0');
        return b.array();
    }

    public void close() throws IOException {
        server.close();
    }
}
