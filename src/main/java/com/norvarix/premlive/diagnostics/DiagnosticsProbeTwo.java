/*
 * Collects independent diagnostic routines that hold no state, so none depends on another having
 * run. The static printHello methods each write one fixed line to standard output and leave their
 * String array unread. The package-private instance methods return fresh Date objects, raise an
 * unchecked exception around a checked one, print which of three relations they observe among
 * successive currentTimeMillis readings, or loop ten times doing nothing.
 */
package com.norvarix.premlive.diagnostics;

import java.util.Date;

public class DiagnosticsProbeTwo {
    /**
     * Accepts any array, including null or empty, since args is never touched; the name differs
     * from main, so the JVM does not start a program here.
     */
    public static void printHelloOne(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloTwo(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloThree(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloFour(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloFive(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloSix(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloSeven(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloEight(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloNine(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloTen(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloEleven(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Last of the static printers, behaving exactly as printHelloOne.
     */
    public static void printHelloTwelve(String[] args) {
        System.out.println("Hello");
    }

    /**
     * A new Date is built on every call, stamped with the current time in milliseconds.
     */
    Date currentDateOne() {
        return new Date();
    }

    /**
     * Up to three clock reads decide which single line is printed.
     */
    void checkClockOne() {
        long prev = System.currentTimeMillis();
        // True only when the clock was set back between the first two reads, as currentTimeMillis
        // follows the adjustable system clock.
        if (System.currentTimeMillis() < prev) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == prev) {
            // The equality uses a third read: with prev 2000, a second read of 2000 and a third
            // read of 2001 skip both this branch and the first, so the forward message prints.
            System.out.println("Time stood still!");
        } else {
            // Reached whenever neither earlier test held, including when the second read was equal
            // but the third was later.
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockTwo() {
        long prev = System.currentTimeMillis();
        if (System.currentTimeMillis() < prev) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == prev) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentDateTwo() {
        return new Date();
    }

    /**
     * Every call ends by throwing; there is no normal return.
     */
    void throwFailureOne() {
        try {
            // Catching the checked exception right away and rethrowing it wrapped lets the method
            // declare no throws clause.
            throw new Exception("Failed");
        } catch (Exception e) {
            // The RuntimeException carries the original as its cause, so getCause().getMessage()
            // yields Failed.
            throw new RuntimeException(e);
        }
    }

    void throwFailureTwo() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwFailureThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Repeats checkClockOne's read order and its three possible messages.
     */
    void checkClockThree() {
        long prev = System.currentTimeMillis();
        if (System.currentTimeMillis() < prev) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == prev) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockFour() {
        long prev = System.currentTimeMillis();
        if (System.currentTimeMillis() < prev) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == prev) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentDateThree() {
        return new Date();
    }

    Date currentDateFour() {
        return new Date();
    }

    Date currentDateFive() {
        return new Date();
    }

    Date currentDateSix() {
        return new Date();
    }

    void checkClockFive() {
        long prev = System.currentTimeMillis();
        if (System.currentTimeMillis() < prev) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == prev) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwFailureFour() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkClockSix() {
        long prev = System.currentTimeMillis();
        if (System.currentTimeMillis() < prev) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == prev) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentDateSeven() {
        return new Date();
    }

    /**
     * Final Date factory here; each returned object belongs to the caller alone.
     */
    Date currentDateEight() {
        return new Date();
    }

    void throwFailureFive() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwFailureSix() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwFailureSeven() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwFailureEight() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // As in throwFailureOne, the cause holds the Failed exception.
            throw new RuntimeException(e);
        }
    }

    void checkClockSeven() {
        long prev = System.currentTimeMillis();
        if (System.currentTimeMillis() < prev) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == prev) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * i runs from 0 to 9, ten iterations with an empty body, leaving no trace outside the method.
     */
    void runEmptyLoopOne() {
        for(int i=0; i<10; i++) {

        }
    }

    void runEmptyLoopTwo() {
        for(int i=0; i<10; i++) {

        }
    }

    void runEmptyLoopThree() {
        for(int i=0; i<10; i++) {

        }
    }

    void runEmptyLoopFour() {
        for(int i=0; i<10; i++) {

        }
    }

    void runEmptyLoopFive() {
        for(int i=0; i<10; i++) {

        }
    }

    void runEmptyLoopSix() {
        for(int i=0; i<10; i++) {

        }
    }

    void runEmptyLoopSeven() {
        for(int i=0; i<10; i++) {

        }
    }

    void runEmptyLoopEight() {
        for(int i=0; i<10; i++) {

        }
    }

    void runEmptyLoopNine() {
        for(int i=0; i<10; i++) {

        }
    }

    /**
     * Last of the loops, identical to runEmptyLoopOne.
     */
    void runEmptyLoopTen() {
        for(int i=0; i<10; i++) {

        }
    }

}
