/*
 * Returns a random integer from min to max inclusive, e.g. randomInt(5, 10) yields one of 5
 * through 10; max less than min makes nextInt throw.
 */
package com.obrevia.chat.utils;

import java.util.Random;

public class RandomUtil {

    public static Integer randomInt(int min, int max) {
        Random random = new Random();
        return random.nextInt(max + 1 - min) + min;
    }

}
