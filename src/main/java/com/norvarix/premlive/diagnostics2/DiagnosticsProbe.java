/*
 * Independent helpers that share no fields and need no call order. The static methods print the
 * word Hello to standard output. The instance methods do one of four things: return a Date for the
 * moment of the call, throw a RuntimeException wrapping a checked Exception, compare clock
 * readings and print which way time appeared to move, or run a counting loop with an empty body.
 * Apart from the Date getters, none of them returns data.
 */
package com.norvarix.premlive.diagnostics2;

import java.util.Date;

public class DiagnosticsProbe {

    /**
     * println writes Hello followed by the platform line separator; the array plays no part, so
     * null, empty or filled arrays all give the same output.
     */
    public static void sayHello(String[] strArr) {
        System.out.println("Hello");
    }

    public static void sayHelloAgain(String[] strArr) {
        System.out.println("Hello");
    }

    public static void printHelloAgain(String[] strArr) {
        System.out.println("Hello");
    }

    public static void greet(String[] strArr) {
        System.out.println("Hello");
    }

    public static void announceGreeting(String[] strArr) {
        System.out.println("Hello");
    }

    public static void printGreeting(String[] strArr) {
        System.out.println("Hello");
    }

    public static void printHelloMessage(String[] strArr) {
        System.out.println("Hello");
    }

    public static void showHello(String[] strArr) {
        System.out.println("Hello");
    }

    public static void displayHello(String[] strArr) {
        System.out.println("Hello");
    }

    public static void announceHello(String[] strArr) {
        System.out.println("Hello");
    }

    public static void logHello(String[] strArr) {
        System.out.println("Hello");
    }

    public static void writeHello(String[] strArr) {
        System.out.println("Hello");
    }

    /**
     * The checked Exception is thrown and caught in the same block so it leaves as an unchecked
     * RuntimeException and callers need no throws clause; the method never returns normally. A
     * RuntimeException built from a cause takes the cause's toString as its message, so
     * getMessage() gives "java.lang.Exception: Failed" and getCause() gives the original
     * Exception.
     */
    void throwWrappedException() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same instant as new Date(): milliseconds since the Unix epoch with no time zone stored; each
     * call returns a new mutable object, so changing one result leaves others untouched.
     */
    Date getCurrentDate() {
        return new Date(System.currentTimeMillis());
    }

    Date getNow() {
        return new Date(System.currentTimeMillis());
    }

    void rethrowFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * One reading is stored, then each condition calls System.currentTimeMillis() again, so the
     * two comparisons use two different later readings. Trace: stored 1000, first re-read 1000 is
     * not less, so the else-if reads again; if that gives 1001 the forward message prints even
     * though the first check saw no change. The first branch can only be reached if the wall clock
     * is set back between reads.
     */
    void checkClock() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void verifyClockMonotonic() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getTimestamp() {
        return new Date(System.currentTimeMillis());
    }

    void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkTimeFlow() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockOrder() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void failAndWrap() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void testClockSkew() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Like the other failure helpers, every call ends in a RuntimeException; a stack trace shows
     * the wrapped Exception on a Caused by line pointing at the throw inside this try.
     */
    void wrapFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void triggerFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date getCurrentTime() {
        return new Date(System.currentTimeMillis());
    }

    void probeClock() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkTimeMoves() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void forceFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwTestFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void verifyClockStable() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The Date carries the full current instant down to the millisecond, not the start of the day.
     */
    Date getToday() {
        return new Date(System.currentTimeMillis());
    }

    void raiseWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void ensureClockForward() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void watchClock() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The semicolon after the for header is the whole body, so the loop only steps the local i
     * from 0 to 9 and returns; it neither sleeps nor yields.
     */
    void idleLoop() {
        for (int i = 0; i < 10; i++);
    }

    void spinWait() {
        for (int i = 0; i < 10; i++);
    }

    void busyWait() {
        for (int i = 0; i < 10; i++);
    }

    void delayLoop() {
        for (int i = 0; i < 10; i++);
    }

    void pauseBriefly() {
        for (int i = 0; i < 10; i++);
    }

    void waitBriefly() {
        for (int i = 0; i < 10; i++);
    }

    void spinCount() {
        for (int i = 0; i < 10; i++);
    }

    /**
     * Same empty counting loop as idleLoop; its only effect is ten increments of a local.
     */
    void stall() {
        for (int i = 0; i < 10; i++);
    }
}
