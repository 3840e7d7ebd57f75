package ta;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import app.fix.FieldId;
import app.fix.FixConstants;
import app.fix.FixFieldStore;
import app.fix.SessionQueue;

/**
 * The trade session's cipher and the FIX group writer.
 * <p>
 * The cipher is password based (PBEWithMD5AndDES): the password is the session secret
 * (session key + login id), with an 8-byte salt and the given iteration count. Both ends of a
 * trade session use it, for the request parameter and for the blocks of a reply.
 */
public final class TicketListener {
    public static final String CIPHER = "PBEWithMD5AndDES";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** Switches LoginClient to the test message codes. */
    public static boolean testMode;

    private TicketListener() {
    }

    public static byte[] encrypt(byte[] data, String secret, byte[] salt, int iterations) {
        return run(Cipher.ENCRYPT_MODE, data, secret, salt, iterations);
    }

    /**
     * Null when the block does not decrypt under that secret and salt.
     */
    public static byte[] decrypt(byte[] data, String secret, byte[] salt, int iterations) {
        return run(Cipher.DECRYPT_MODE, data, secret, salt, iterations);
    }

    private static byte[] run(int opMode, byte[] data, String secret, byte[] salt, int iterations) {
        if (data == null || secret == null || salt == null) {
            return null;
        }
        try {
            SecretKey key = SecretKeyFactory.getInstance(CIPHER).generateSecret(new PBEKeySpec(secret.toCharArray()));
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(opMode, key, new PBEParameterSpec(salt, iterations));
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes a group from its store at index first on, as FixConstants describes: the group
     * tag, then per store the entry tag and each field as tag=value.
     */
    public static String serialize(SessionQueue group, int first) {
        StringBuilder sb = new StringBuilder();
        if (group == null) {
            return "";
        }
        sb.append(FixConstants.TAG_GROUP).append('=').append(group.key.name()).append(FixConstants.FIELD_END);
        ArrayList stores;
        synchronized (group.queue) {
            stores = new ArrayList(group.queue);
        }
        for (int i = Math.max(first, 0); i < stores.size(); i++) {
            FixFieldStore store = (FixFieldStore) stores.get(i);
            sb.append(FixConstants.TAG_GROUP_ENTRY).append('=').append(i).append(FixConstants.FIELD_END);
            synchronized (store.entries) {
                for (Object o : store.entries.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    FieldId field = (FieldId) entry.getKey();
                    byte[] value = (byte[]) entry.getValue();
                    sb.append(field.tag).append('=');
                    if (value != null) {
                        sb.append(new String(value, UTF8));
                    }
                    sb.append(FixConstants.FIELD_END);
                }
            }
        }
        return sb.toString();
    }

    /**
     * FIX text made readable for a log: each field end becomes '|'.
     */
    public static String normalize(String text) {
        return text == null ? null : text.replace(FixConstants.FIELD_END, "|");
    }
}
