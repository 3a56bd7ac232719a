// Stand-in for the receipt host's journal numbers: 13 digits of time and a 5-digit counter.
package kd.ebg.egf.common.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class Sequence {

    private static final AtomicInteger COUNTER = new AtomicInteger();

    public static String gen18Sequence() {
        return String.format("%013d%05d", System.currentTimeMillis(), COUNTER.incrementAndGet() % 100000);
    }
}
