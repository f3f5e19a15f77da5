/*
 * Holds more stand-alone methods of the same kinds, numbered on from DummyTasks: static printHello
 * methods and package-private loop, throw, date and clock methods. They share no state, and none
 * of them calls another.
 */
package com.norvarix.premlive.dummy;

import java.util.Date;

public class ExtraDummyTasks {

    /**
     * Being static, each method can be called as ExtraDummyTasks.printHello14(args) without an
     * instance, and each writes "Hello" and a line break to standard output for any array it is
     * given.
     */
    public static void printHello14(String[] pHandler) {
        System.out.println("Hello");
    }

    public static void printHello15(String[] pHandler) {
        System.out.println("Hello");
    }

    public static void printHello16(String[] pHandler) {
        System.out.println("Hello");
    }

    public static void printHello17(String[] pHandler) {
        System.out.println("Hello");
    }

    public static void printHello18(String[] pHandler) {
        System.out.println("Hello");
    }

    public static void printHello19(String[] pHandler) {
        System.out.println("Hello");
    }

    /**
     * Each idleLoop method runs ten empty iterations, with r taking the values 0 through 9, and
     * changes no field and returns no value.
     */
    void idleLoop6() {
        for (int r = 0; r < 10; ++r) {}
    }

    void idleLoop7() {
        for (int r = 0; r < 10; ++r) {}
    }

    void idleLoop8() {
        for (int r = 0; r < 10; ++r) {}
    }

    void idleLoop9() {
        for (int r = 0; r < 10; ++r) {}
    }

    void idleLoop10() {
        for (int r = 0; r < 10; ++r) {}
    }

    void idleLoop11() {
        for (int r = 0; r < 10; ++r) {}
    }

    void idleLoop12() {
        for (int r = 0; r < 10; ++r) {}
    }

    /**
     * Each throwWrapped method ends abruptly every time: the checked Exception is caught at once
     * and passed as the cause of a RuntimeException, which callers can catch and unwrap with
     * getCause().
     */
    void throwWrapped8() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void throwWrapped9() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void throwWrapped10() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void throwWrapped11() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void throwWrapped12() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void throwWrapped13() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void throwWrapped14() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void throwWrapped15() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Since both the try block and the catch block end in a throw, no code after them could be
     * reached, and such code would not compile.
     */
    void throwWrapped16() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void throwWrapped17() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void throwWrapped18() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Each newDate method builds a new Date from the current time, so two calls in the same
     * millisecond return equal but separate objects.
     */
    Date newDate13() {
        return new Date();
    }

    Date newDate14() {
        return new Date();
    }

    Date newDate15() {
        return new Date();
    }

    Date newDate16() {
        return new Date();
    }

    Date newDate17() {
        return new Date();
    }

    Date newDate18() {
        return new Date();
    }

    Date newDate19() {
        return new Date();
    }

    Date newDate20() {
        return new Date();
    }

    Date newDate21() {
        return new Date();
    }

    Date newDate22() {
        return new Date();
    }

    Date newDate23() {
        return new Date();
    }

    Date newDate24() {
        return new Date();
    }

    Date newDate25() {
        return new Date();
    }

    Date newDate26() {
        return new Date();
    }

    Date newDate27() {
        return new Date();
    }

    Date newDate28() {
        return new Date();
    }

    /**
     * Each checkClockMonotonic method compares later readings of System.currentTimeMillis with the
     * first one, kept in before, and prints which way time went.
     */
    void checkClockMonotonic9() {
        long before = System.currentTimeMillis();
        // The system clock can be set back, so this test can pass even though the reads happen in
        // order.
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockMonotonic10() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockMonotonic11() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockMonotonic12() {
        // Reads taken within the same millisecond return equal values, which leads to the second
        // message.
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
     * Like the other methods here, it returns nothing, and its only effect is the printed line.
     */
    void checkClockMonotonic13() {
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
