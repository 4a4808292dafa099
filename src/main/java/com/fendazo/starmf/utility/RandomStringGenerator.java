/*
 * Builds a 16-character string by drawing each character independently from 62 letters and digits
 * with SecureRandom, reusing one SecureRandom per generator instance across calls.
 */
package com.fendazo.starmf.utility;

import java.security.SecureRandom;

/**
 * A random pass key of letters and digits.
 */
public class RandomStringGenerator {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final int LENGTH = 16;
    private final SecureRandom random = new SecureRandom();

    public String getRandomString() {
        StringBuilder builder = new StringBuilder(LENGTH);
        for (int i = 0; i < LENGTH; i++) {
            builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return builder.toString();
    }
}
