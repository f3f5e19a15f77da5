/*
 * Holds stand-alone methods with fixed results: printing "Hello", counting through an empty loop,
 * throwing a wrapped exception, returning the current time and comparing clock readings. None of
 * them shares state or calls another, so any of them can run in any order, and repeated calls
 * behave alike apart from the time readings.
 */
package com.norvarix.premlive.dummy;

import java.util.Date;

public class DummyTasks {

    /**
     * Each printHello method writes "Hello" and a line break to standard output, and the output is
     * the same for any array passed in.
     */
    public static void printHello1(String[] pHandler) {
        System.out.println("Hello");
    }

    public static void printHello2(String[] pHandler) {
        System.out.println("Hello");
    }

    public static void printHello3(String[] pHandler) {
        System.out.println("Hello");
    }

    /**
     * These methods are static, so they need no DummyTasks instance; the package-private methods
     * below do need one.
     */
    public static void printHello4(String[] pHandler) {
        System.out.println("Hello");
    }

    public static void printHello5(String[] pHandler) {
        System.out.println("Hello");
    }

    public static void printHello6(String[] pHandler) {
        System.out.println("Hello");
    }

    public static void printHello7(String[] pHandler) {
        System.out.println("Hello");
    }

    public static void printHello8(String[] pHandler) {
        System.out.println("Hello");
    }

    public static void printHello9(String[] pHandler) {
        System.out.println("Hello");
    }

    public static void printHello10(String[] pHandler) {
        System.out.println("Hello");
    }

    public static void printHello11(String[] pHandler) {
        System.out.println("Hello");
    }

    public static void printHello12(String[] pHandler) {
        System.out.println("Hello");
    }

    public static void printHello13(String[] pHandler) {
        System.out.println("Hello");
    }

    /**
     * Each idleLoop method counts r from 0 to 9 with an empty body and returns nothing, leaving
     * all state unchanged.
     */
    void idleLoop1() {
        for (int r = 0; r < 10; ++r) {}
    }

    void idleLoop2() {
        for (int r = 0; r < 10; ++r) {}
    }

    void idleLoop3() {
        for (int r = 0; r < 10; ++r) {}
    }

    void idleLoop4() {
        for (int r = 0; r < 10; ++r) {}
    }

    void idleLoop5() {
        for (int r = 0; r < 10; ++r) {}
    }

    /**
     * Each throwWrapped method always throws: the checked Exception with the message "Failed" is
     * caught at once and rethrown as the cause of an unchecked RuntimeException, so callers need
     * no throws clause and can reach the inner exception through getCause().
     */
    void throwWrapped1() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Because both the try block and the catch block end in a throw, any statement placed after
     * them could never be reached and would not compile.
     */
    void throwWrapped2() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void throwWrapped3() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void throwWrapped4() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * The text "Failed" is all the inner exception carries, and it has no cause of its own.
     */
    void throwWrapped5() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void throwWrapped6() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void throwWrapped7() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

    }

    /**
     * Each newDate method returns a fresh Date holding the time of the call, so a caller can
     * change one without affecting another.
     */
    Date newDate1() {
        return new Date();
    }

    Date newDate2() {
        return new Date();
    }

    Date newDate3() {
        return new Date();
    }

    Date newDate4() {
        return new Date();
    }

    Date newDate5() {
        return new Date();
    }

    Date newDate6() {
        return new Date();
    }

    Date newDate7() {
        return new Date();
    }

    Date newDate8() {
        return new Date();
    }

    Date newDate9() {
        return new Date();
    }

    Date newDate10() {
        return new Date();
    }

    Date newDate11() {
        return new Date();
    }

    Date newDate12() {
        return new Date();
    }

    /**
     * Each checkClockMonotonic method reads the wall clock once into before, reads it again in
     * each test, and prints one of three messages.
     */
    void checkClockMonotonic1() {
        long before = System.currentTimeMillis();
        // System.currentTimeMillis follows the system clock, which can be set back, so a later
        // read can return a smaller value.
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockMonotonic2() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockMonotonic3() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockMonotonic4() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockMonotonic5() {
        // before is taken first so that every later read is compared against the same starting
        // value.
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockMonotonic6() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockMonotonic7() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    /**
     * Reads taken within the same millisecond return equal values, which leads to the second
     * message.
     */
    void checkClockMonotonic8() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

}
