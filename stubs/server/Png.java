// Stand-in for the app's backend (see StandInServer): draws the captcha image with a built-in
// 5x7 bitmap font and writes it as a PNG with java.util.zip (no java.awt, so it works headless).
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Png {
    /** Characters a captcha may use (look-alikes 0/O, 1/I/L left out). */
    static final String CHARS = "ABCDEFGHJKMNPQRSTUVWXYZ23456789";
    /** 5 columns per character, 2 hex digits each; bit 0 of a column is the top row. */
    private static final String[] GLYPHS = {
            "7E1111117E", "7F49494936", "3E41414122", "7F4141221C", "7F49494941", "7F09090101",
            "3E41415132", "7F0808087F", "2040413F01", "7F08142241", "7F0204027F",
            "7F0408107F", "7F09090906", "3E4151215E", "7F09192946", "4649494931", "01017F0101",
            "3F4040403F", "1F2040201F", "7F2018207F", "6314081463", "0304780403", "6151494543",
            "4261514946", "2141454B31", "1814127F10", "2745454539", "3C4A494930", "0171090503",
            "3649494936", "064949291E"};
    private static final int SCALE = 4, W = 136, H = 44;

    private Png() {
    }

    /** A PNG of the given text (characters from CHARS), slightly jittered, with noise. */
    static byte[] captcha(String text, Random rnd) {
        int[] px = new int[W * H];
        for (int i = 0; i < px.length; i++) {
            px[i] = 0xEEF2F8;
        }
        for (int i = 0; i < 160; i++) {
            px[rnd.nextInt(px.length)] = 0x8899AA + rnd.nextInt(0x222222);
        }
        for (int c = 0; c < text.length(); c++) {
            String g = GLYPHS[CHARS.indexOf(text.charAt(c))];
            int color = new int[]{0x1F3A93, 0xB03A2E, 0x1E8449, 0x6C3483}[rnd.nextInt(4)];
            int x0 = 8 + c * 32 + rnd.nextInt(5), y0 = 4 + rnd.nextInt(9);
            for (int col = 0; col < 5; col++) {
                int bits = Integer.parseInt(g.substring(col * 2, col * 2 + 2), 16);
                for (int row = 0; row < 7; row++) {
                    if ((bits >> row & 1) == 0) {
                        continue;
                    }
                    for (int dy = 0; dy < SCALE; dy++) {
                        for (int dx = 0; dx < SCALE; dx++) {
                            px[(y0 + row * SCALE + dy) * W + x0 + col * SCALE + dx] = color;
                        }
                    }
                }
            }
        }
        int y = rnd.nextInt(H), dir = rnd.nextBoolean() ? 1 : -1;
        for (int x = 0; x < W; x++) {
            px[Math.max(0, Math.min(H - 1, y + dir * x * H / W / 2)) * W + x] = 0x555555;
        }
        return encode(px, W, H);
    }

    /** Truecolor 8-bit PNG, filter 0 on every row. */
    static byte[] encode(int[] rgb, int w, int h) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        int p = rgb[y * w + x];
                        z.write(p >> 16 & 255);
                        z.write(p >> 8 & 255);
                        z.write(p & 255);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
