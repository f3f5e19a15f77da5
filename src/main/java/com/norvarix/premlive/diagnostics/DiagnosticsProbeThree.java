/*
 * Holds self-contained diagnostic routines with no fields, so calls never affect one another and
 * may come in any order. Static printHello methods print a fixed greeting and disregard their
 * array argument. Instance methods, all package-private, do one of four things: return a newly
 * built Date, throw an unchecked exception wrapping a checked one, compare successive system-clock
 * readings and print which relation held, or run a ten-pass loop with an empty body.
 */
package com.norvarix.premlive.diagnostics;

import java.util.Date;

public class DiagnosticsProbeThree {
    /**
     * The args array is never read, so null is as good as any array; the method only writes one
     * line to System.out.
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

    /**
     * Last static printer; its output is the same as printHelloOne's.
     */
    public static void printHelloSeven(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Prints exactly one message per call, chosen from up to three clock readings taken in
     * sequence.
     */
    void checkClockOne() {
        long prev = System.currentTimeMillis();
        // This branch needs the clock to move backwards between two reads, which currentTimeMillis
        // permits because it tracks adjustable wall-clock time.
        if (System.currentTimeMillis() < prev) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == prev) {
            // The equality is checked against a fresh third reading: if prev is 500 and both later
            // reads return 500, this prints; if the third read is 501, the method falls to the
            // forward message even though time had not advanced at the first test.
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Returns a distinct mutable Date on each call, holding the time of construction to the
     * millisecond.
     */
    Date currentDateOne() {
        return new Date();
    }

    /**
     * Always terminates with an exception, so code after a call to it is never reached at run
     * time.
     */
    void throwFailureOne() {
        try {
            // Thrown and caught locally so the checked Exception can be rethrown as the cause of a
            // RuntimeException, letting the signature stay free of throws.
            throw new Exception("Failed");
        } catch (Exception e) {
            // Callers see a RuntimeException, and its getCause() returns the Exception with
            // message Failed.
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

    void throwFailureFour() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same sequence of reads and the same three outcomes as checkClockOne.
     */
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

    /**
     * Like currentDateOne, nothing is cached, so the two results are separate objects.
     */
    Date currentDateTwo() {
        return new Date();
    }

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

    Date currentDateSeven() {
        return new Date();
    }

    Date currentDateEight() {
        return new Date();
    }

    Date currentDateNine() {
        return new Date();
    }

    Date currentDateTen() {
        return new Date();
    }

    Date currentDateEleven() {
        return new Date();
    }

    Date currentDateTwelve() {
        return new Date();
    }

    /**
     * Final Date factory in this class; mutating its result cannot affect later calls.
     */
    Date currentDateThirteen() {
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

    void checkClockEight() {
        long prev = System.currentTimeMillis();
        if (System.currentTimeMillis() < prev) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == prev) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockNine() {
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
     * Last clock comparison; what it prints depends only on the clock at call time, not on earlier
     * calls.
     */
    void checkClockTen() {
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
     * The counter goes from 0 through 9, ten passes, and since the body is empty and i is local,
     * the call has no visible effect.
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

    /**
     * Same empty ten-pass loop as runEmptyLoopOne.
     */
    void runEmptyLoopSix() {
        for(int i=0; i<10; i++) {

        }
    }

    /**
     * The throwFailure methods resume here and behave like throwFailureOne.
     */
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
            throw new RuntimeException(e);
        }
    }

    void throwFailureNine() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // The wrapped exception is the only thing that leaves the method; there is no return
            // path.
            throw new RuntimeException(e);
        }
    }

}
