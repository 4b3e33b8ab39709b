package com.elneren.utilidades;

import java.nio.charset.StandardCharsets;

/**
 * Reversible cipher of the requests sent to the server and of the client configuration kept on
 * disk. The text's UTF-8 bytes are XORed with a keystream and written in URL-safe Base64 without
 * padding, after the mode letter; so the result can follow "data=" in a body or a URL as it is.
 * The server undoes it with desencripta_VI.
 */
public class VIA_EncriptaC {

    private static final String KEY = "VIA_indice_photo";
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";

    public String encripta_VI(char mode, String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        xor(mode, data);

        StringBuilder out = new StringBuilder().append(mode);
        for (int i = 0; i < data.length; i += 3) {
            // Example: 5 bytes make a group of 3 (4 characters) and one of 2 (3 characters), 8
            // characters in all with the mode letter.
            int n = Math.min(3, data.length - i);
            int bits = 0;
            for (int j = 0; j < 3; j++) {
                bits = (bits << 8) | (j < n ? data[i + j] & 0xff : 0);
            }
            // n bytes give n + 1 characters.
            for (int j = 0; j <= n; j++) {
                out.append(ALPHABET.charAt((bits >> (18 - 6 * j)) & 0x3f));
            }
        }
        return out.toString();
    }

    public String desencripta_VI(String text) {
        // An empty text throws here; the first character must be the mode used to encrypt.
        char mode = text.charAt(0);
        String chars = text.substring(1);
        // Rounding down matches the unpadded output: 7 characters give 5 bytes, and 2 give 1.
        byte[] data = new byte[chars.length() * 3 / 4];
        int bits = 0, count = 0, pos = 0;

        for (int i = 0; i < chars.length(); i++) {
            int value = ALPHABET.indexOf(chars.charAt(i));
            if (value < 0) {
                throw new IllegalArgumentException("Caracter no valido en texto cifrado: " + chars.charAt(i));
            }
            bits = (bits << 6) | value;
            count += 6;
            if (count >= 8) {
                count -= 8;
                data[pos++] = (byte) (bits >> count);
            }
        }
        // For valid input pos ends equal to data.length, so the whole array gets the same
        // keystream as when encrypting.
        xor(mode, data);
        return new String(data, 0, pos, StandardCharsets.UTF_8);
    }

    /** Same keystream both ways: the key, the mode and the position of each byte. */
    private static void xor(char mode, byte[] data) {
        for (int i = 0; i < data.length; i++) {
            // The sum is an int and the cast keeps its low 8 bits, so a different mode gives a
            // different keystream.
            data[i] ^= (byte) (KEY.charAt(i % KEY.length()) + mode * 7 + i * 31);
        }
    }
}
