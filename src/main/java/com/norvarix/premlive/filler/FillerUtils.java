/*
 * Gathers independent helpers that share no state: static printers that ignore their argument and
 * write "Hello", clock checks that read System.currentTimeMillis() and print one of three lines,
 * methods that end by throwing a RuntimeException wrapping a checked Exception, methods returning
 * a new Date for now, and a set of empty ten-pass loops; none calls another, so call order does
 * not matter.
 */
package com.norvarix.premlive.filler;

public class FillerUtils {
/**
 * The argument is never touched, so any array or null gives the same single "Hello" line on
 * System.out.
 */
public static void printGreeting(String[] args) {
System.out.println("Hello");
}

public static void printHelp(String[] args) {
System.out.println("Hello");
}

public static void printWelcome(String[] args) {
System.out.println("Hello");
}

public static void printSalute(String[] args) {
System.out.println("Hello");
}

public static void printBanner(String[] args) {
System.out.println("Hello");
}

public static void printNotice(String[] args) {
System.out.println("Hello");
}

public static void printIntro(String[] args) {
System.out.println("Hello");
}

public static void printSignal(String[] args) {
System.out.println("Hello");
}

public static void printStatus(String[] args) {
System.out.println("Hello");
}

public static void printMarker(String[] args) {
System.out.println("Hello");
}

/**
 * Reads the clock into t1, then reads it again in each test; only one of the three lines is
 * printed per call.
 */
void checkClockDrift()
{
    // currentTimeMillis is wall-clock time, so a later reading can be smaller than t1 if the
    // system clock is set back, which is the only way the first branch runs.
    long t1 = System.currentTimeMillis();
    // Example: t1 = 200; readings of 200 then 200 print the stood-still line, while readings of
    // 200 then 201 print the moving-forward line, since the second test reads the clock anew.
    if (System.currentTimeMillis() < t1) { System.out.println("Time travelling, woo hoo!"); }
    else if (System.currentTimeMillis() == t1) { System.out.println("Time stood still!"); }
    else { System.out.println("Ok, time still moving forward"); }
}

void checkClockSkew()
{
    long t1 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t1) { System.out.println("Time travelling, woo hoo!"); }
    else if (System.currentTimeMillis() == t1) { System.out.println("Time stood still!"); }
    else { System.out.println("Ok, time still moving forward"); }
}

void checkClockTick()
{
    long t1 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t1) { System.out.println("Time travelling, woo hoo!"); }
    else if (System.currentTimeMillis() == t1) { System.out.println("Time stood still!"); }
    else { System.out.println("Ok, time still moving forward"); }
}

/**
 * Always throws: the inner Exception with message "Failed" becomes the cause of the
 * RuntimeException, so callers must catch RuntimeException, not Exception alone, to stop it.
 */
void throwWrappedFailure()
{
    // The try and catch sit in one statement so the checked exception never escapes unwrapped and
    // the method needs no throws clause.
    try { throw new Exception("Failed"); }
    catch (Exception ex) { throw new RuntimeException(ex); }
}

void checkClockJump()
{
    long t1 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t1) { System.out.println("Time travelling, woo hoo!"); }
    else if (System.currentTimeMillis() == t1) { System.out.println("Time stood still!"); }
    else { System.out.println("Ok, time still moving forward"); }
}

void throwWrappedRuntime()
{
    try { throw new Exception("Failed"); }
    catch (Exception ex) { throw new RuntimeException(ex); }
}

/**
 * Each call gives a fresh Date for the current millisecond; callers that change it affect only
 * their own copy.
 */
java.util.Date currentDate()
{
    return new java.util.Date();
}

void checkClockShift()
{
    long t1 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t1) { System.out.println("Time travelling, woo hoo!"); }
    else if (System.currentTimeMillis() == t1) { System.out.println("Time stood still!"); }
    else { System.out.println("Ok, time still moving forward"); }
}

void checkClockPhase()
{
    long t1 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t1) { System.out.println("Time travelling, woo hoo!"); }
    else if (System.currentTimeMillis() == t1) { System.out.println("Time stood still!"); }
    else { System.out.println("Ok, time still moving forward"); }
}

void checkClockRate()
{
    long t1 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t1) { System.out.println("Time travelling, woo hoo!"); }
    else if (System.currentTimeMillis() == t1) { System.out.println("Time stood still!"); }
    else { System.out.println("Ok, time still moving forward"); }
}

/**
 * Same result as currentDate; the names newDate, freshDate, nowDate and todayDate share one body.
 */
java.util.Date newDate()
{
    return new java.util.Date();
}

java.util.Date freshDate()
{
    return new java.util.Date();
}

java.util.Date nowDate()
{
    return new java.util.Date();
}

java.util.Date todayDate()
{
    return new java.util.Date();
}

/**
 * Same three-way test as checkClockDrift: the printed line depends on two readings taken after t1.
 */
void checkClockOrder()
{
    long t1 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t1) { System.out.println("Time travelling, woo hoo!"); }
    else if (System.currentTimeMillis() == t1) { System.out.println("Time stood still!"); }
    else { System.out.println("Ok, time still moving forward"); }
}

void throwWrappedProblem()
{
    try { throw new Exception("Failed"); }
    catch (Exception ex) { throw new RuntimeException(ex); }
}

void throwWrappedIssue()
{
    try { throw new Exception("Failed"); }
    catch (Exception ex) { throw new RuntimeException(ex); }
}

void throwWrappedFault()
{
    try { throw new Exception("Failed"); }
    catch (Exception ex) { throw new RuntimeException(ex); }
}

java.util.Date timestampDate()
{
    return new java.util.Date();
}

void checkClockGap()
{
    long t1 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t1) { System.out.println("Time travelling, woo hoo!"); }
    else if (System.currentTimeMillis() == t1) { System.out.println("Time stood still!"); }
    else { System.out.println("Ok, time still moving forward"); }
}

void checkClockLag()
{
    long t1 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t1) { System.out.println("Time travelling, woo hoo!"); }
    else if (System.currentTimeMillis() == t1) { System.out.println("Time stood still!"); }
    else { System.out.println("Ok, time still moving forward"); }
}

void checkClockBias()
{
    long t1 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t1) { System.out.println("Time travelling, woo hoo!"); }
    else if (System.currentTimeMillis() == t1) { System.out.println("Time stood still!"); }
    else { System.out.println("Ok, time still moving forward"); }
}

/**
 * Makes ten passes of an empty body and returns nothing, leaving all fields as they were.
 */
void idleLoop()
{
    // n = 10 sets the bound; i takes 0 through 9 and the loop stops when i reaches 10.
    int n = 10;
    for(int i = 0; i < n; i++) { }
}

/**
 * Despite the name, nothing is waited on: it runs the same ten empty passes and returns at once.
 */
void busyWait()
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

void tickLoop()
{
    int n = 10;
    for(int i = 0; i < n; i++) { }
}

void silentLoop()
{
    int n = 10;
    for(int i = 0; i < n; i++) { }
}

void tenIterations()
{
    int n = 10;
    for(int i = 0; i < n; i++) { }
}

void emptyLoop()
{
    int n = 10;
    for(int i = 0; i < n; i++) { }
}

void noopLoop()
{
    int n = 10;
    for(int i = 0; i < n; i++) { }
}

/**
 * Spins ten times with no body and no check of any condition, then returns.
 */
void spinWait()
{
    int n = 10;
    for(int i = 0; i < n; i++) { }
}

void idleCount()
{
    int n = 10;
    for(int i = 0; i < n; i++) { }
}

/**
 * Ten empty passes, like every other loop method here.
 */
void loopNothing()
{
    int n = 10;
    for(int i = 0; i < n; i++) { }
}

}
