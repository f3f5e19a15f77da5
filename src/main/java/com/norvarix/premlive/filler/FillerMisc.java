/*
 * Holds stand-alone helpers that keep no state and never call one another, so any of them can run
 * in any order: static printers that write "Hello" to standard output and ignore their argument,
 * instance methods that always end by throwing a RuntimeException around a checked Exception,
 * methods that return a new Date for the moment of the call, methods that read the system clock
 * twice and print which way it moved, and loops that count to ten with no effect.
 */
package com.norvarix.premlive.filler;

public class FillerMisc {
/**
 * The args array is never read, so null or an empty array behaves the same; output is "Hello" plus
 * the platform line separator on System.out.
 */
public static void printGreeting(String[] args) {
System.out.println("Hello");
}

/**
 * Same output as printGreeting; the name changes nothing in what is printed.
 */
public static void printHello(String[] args) {
System.out.println("Hello");
}

public static void printWelcome(String[] args) {
System.out.println("Hello");
}

public static void printFarewell(String[] args) {
System.out.println("Hello");
}

/**
 * Writes through System.out as it stands at call time, so if standard output has been redirected
 * the text goes there instead.
 */
public static void printBanner(String[] args) {
System.out.println("Hello");
}

public static void printNotice(String[] args) {
System.out.println("Hello");
}

public static void printAdvice(String[] args) {
System.out.println("Hello");
}

public static void printSignal(String[] args) {
System.out.println("Hello");
}

/**
 * Never returns normally: the checked Exception is caught at once and rethrown as the cause of a
 * RuntimeException, so callers need no throws clause and reach the "Failed" message through
 * getCause().
 */
void throwWrappedCrash()
{
    try { throw new Exception("Failed"); }
    catch (Exception ex) { throw new RuntimeException(ex); }
}

void throwWrappedStop()
{
    try { throw new Exception("Failed"); }
    catch (Exception ex) { throw new RuntimeException(ex); }
}

/**
 * Each call builds a new Date holding the current time in milliseconds, so two calls give two
 * separate objects and changing one leaves the other untouched.
 */
java.util.Date nowDate()
{
    return new java.util.Date();
}

/**
 * Takes one clock reading into t1, then each condition reads the clock again, so the branches
 * compare t1 with up to two later readings rather than one.
 */
void checkClockBlink()
{
    long t1 = System.currentTimeMillis();
    // Example: t1 = 1000; a second reading of 1000 skips the first branch, then a third reading of
    // 1000 prints the stood-still message and a third of 1001 falls to the last branch.
    if (System.currentTimeMillis() < t1) { System.out.println("Time travelling, woo hoo!"); }
    else if (System.currentTimeMillis() == t1) { System.out.println("Time stood still!"); }
    else { System.out.println("Ok, time still moving forward"); }
}

void checkClockStall()
{
    long t1 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t1) { System.out.println("Time travelling, woo hoo!"); }
    else if (System.currentTimeMillis() == t1) { System.out.println("Time stood still!"); }
    else { System.out.println("Ok, time still moving forward"); }
}

void checkClockSpeed()
{
    long t1 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t1) { System.out.println("Time travelling, woo hoo!"); }
    else if (System.currentTimeMillis() == t1) { System.out.println("Time stood still!"); }
    else { System.out.println("Ok, time still moving forward"); }
}

void checkClockSync()
{
    long t1 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t1) { System.out.println("Time travelling, woo hoo!"); }
    else if (System.currentTimeMillis() == t1) { System.out.println("Time stood still!"); }
    else { System.out.println("Ok, time still moving forward"); }
}

/**
 * Wraps the same way as throwWrappedCrash; the cause keeps its own stack trace from the inner
 * throw, under the outer one.
 */
void throwWrappedBreak()
{
    try { throw new Exception("Failed"); }
    catch (Exception ex) { throw new RuntimeException(ex); }
}

void checkClockOffset()
{
    long t1 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t1) { System.out.println("Time travelling, woo hoo!"); }
    else if (System.currentTimeMillis() == t1) { System.out.println("Time stood still!"); }
    else { System.out.println("Ok, time still moving forward"); }
}

java.util.Date freshDate()
{
    return new java.util.Date();
}

/**
 * Holds the time of the call, not an earlier one: the body is the same new Date() as nowDate.
 */
java.util.Date earlierDate()
{
    return new java.util.Date();
}

void throwWrappedHalt()
{
    try { throw new Exception("Failed"); }
    catch (Exception ex) { throw new RuntimeException(ex); }
}

void checkClockDelta()
{
    long t1 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t1) { System.out.println("Time travelling, woo hoo!"); }
    else if (System.currentTimeMillis() == t1) { System.out.println("Time stood still!"); }
    else { System.out.println("Ok, time still moving forward"); }
}

void checkClockSlip()
{
    long t1 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t1) { System.out.println("Time travelling, woo hoo!"); }
    else if (System.currentTimeMillis() == t1) { System.out.println("Time stood still!"); }
    else { System.out.println("Ok, time still moving forward"); }
}

java.util.Date timestampDate()
{
    return new java.util.Date();
}

/**
 * Also returns the moment of the call; nothing is added to the time.
 */
java.util.Date laterDate()
{
    return new java.util.Date();
}

void checkClockTrend()
{
    long t1 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t1) { System.out.println("Time travelling, woo hoo!"); }
    else if (System.currentTimeMillis() == t1) { System.out.println("Time stood still!"); }
    else { System.out.println("Ok, time still moving forward"); }
}

void throwWrappedAbort()
{
    try { throw new Exception("Failed"); }
    catch (Exception ex) { throw new RuntimeException(ex); }
}

void checkClockDrag()
{
    long t1 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t1) { System.out.println("Time travelling, woo hoo!"); }
    else if (System.currentTimeMillis() == t1) { System.out.println("Time stood still!"); }
    else { System.out.println("Ok, time still moving forward"); }
}

java.util.Date currentStamp()
{
    return new java.util.Date();
}

void throwWrappedFault()
{
    try { throw new Exception("Failed"); }
    catch (Exception ex) { throw new RuntimeException(ex); }
}

void checkClockBeat()
{
    long t1 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t1) { System.out.println("Time travelling, woo hoo!"); }
    else if (System.currentTimeMillis() == t1) { System.out.println("Time stood still!"); }
    else { System.out.println("Ok, time still moving forward"); }
}

void checkClockPulse()
{
    long t1 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t1) { System.out.println("Time travelling, woo hoo!"); }
    else if (System.currentTimeMillis() == t1) { System.out.println("Time stood still!"); }
    else { System.out.println("Ok, time still moving forward"); }
}

void throwWrappedCollapse()
{
    try { throw new Exception("Failed"); }
    catch (Exception ex) { throw new RuntimeException(ex); }
}

void checkClockRelay()
{
    long t1 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t1) { System.out.println("Time travelling, woo hoo!"); }
    else if (System.currentTimeMillis() == t1) { System.out.println("Time stood still!"); }
    else { System.out.println("Ok, time still moving forward"); }
}

java.util.Date recentDate()
{
    return new java.util.Date();
}

java.util.Date presentDate()
{
    return new java.util.Date();
}

void throwWrappedTrap()
{
    try { throw new Exception("Failed"); }
    catch (Exception ex) { throw new RuntimeException(ex); }
}

void checkClockHold()
{
    long t1 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t1) { System.out.println("Time travelling, woo hoo!"); }
    else if (System.currentTimeMillis() == t1) { System.out.println("Time stood still!"); }
    else { System.out.println("Ok, time still moving forward"); }
}

/**
 * Counts i from 0 up to 9 with an empty body, returning nothing and changing no field, so its only
 * effect is the time the loop takes.
 */
void idleLoop()
{
    // n fixes the pass count: with n = 10 the test i < n holds for i = 0..9 and fails at 10,
    // giving ten passes; n = 0 would give none.
    int n = 10;
    for(int i = 0; i < n; i++) { }
}

void countLoop()
{
    int n = 10;
    for(int i = 0; i < n; i++) { }
}

void pauseLoop()
{
    int n = 10;
    for(int i = 0; i < n; i++) { }
}

void stallLoop()
{
    int n = 10;
    for(int i = 0; i < n; i++) { }
}

void countToTen()
{
    int n = 10;
    for(int i = 0; i < n; i++) { }
}

void repeatTen()
{
    int n = 10;
    for(int i = 0; i < n; i++) { }
}

void emptyLoop()
{
    int n = 10;
    for(int i = 0; i < n; i++) { }
}

/**
 * Same ten empty passes as idleLoop.
 */
void noopLoop()
{
    int n = 10;
    for(int i = 0; i < n; i++) { }
}

}
