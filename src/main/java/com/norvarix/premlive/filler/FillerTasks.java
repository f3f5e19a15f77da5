/*
 * Groups unrelated helpers with no fields and no calls between them: static methods that print
 * "Hello" and never read their argument, instance methods that always finish by throwing a
 * RuntimeException around a checked Exception, methods returning a new Date for the moment of the
 * call, checks that read the clock and print one of three messages, and empty loops of ten passes.
 */
package com.norvarix.premlive.filler;

public class FillerTasks {
/**
 * Prints "Hello" and a line separator whatever args holds, including null.
 */
public static void printSalute(String[] args) {
System.out.println("Hello");
}

public static void printHello(String[] args) {
System.out.println("Hello");
}

public static void printWelcome(String[] args) {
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

public static void printGreeting(String[] args) {
System.out.println("Hello");
}

public static void printAlert(String[] args) {
System.out.println("Hello");
}

public static void printCaution(String[] args) {
System.out.println("Hello");
}

public static void printNote(String[] args) {
System.out.println("Hello");
}

public static void printLabel(String[] args) {
System.out.println("Hello");
}

/**
 * The checked Exception is thrown and caught inside the same method, so only the unchecked wrapper
 * ever leaves it; its message stays on the cause.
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
 * Returns a new Date set to the millisecond of the call; each call gives a separate object.
 */
java.util.Date currentDate()
{
    return new java.util.Date();
}

/**
 * The else-if branch reads the clock once more instead of reusing the reading from the first test,
 * so "stood still" means that fresh reading still equals t1.
 */
void checkClockBlink()
{
    long t1 = System.currentTimeMillis();
    // Example: t1 = 5000 and a later reading of 4990, as after the wall clock is set back, prints
    // the time-travelling message; any reading above 5000 in both tests prints the last one.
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

void throwWrappedBreak()
{
    try { throw new Exception("Failed"); }
    catch (Exception ex) { throw new RuntimeException(ex); }
}

void throwWrappedHalt()
{
    try { throw new Exception("Failed"); }
    catch (Exception ex) { throw new RuntimeException(ex); }
}

java.util.Date nowDate()
{
    return new java.util.Date();
}

java.util.Date freshDate()
{
    return new java.util.Date();
}

void throwWrappedAbort()
{
    try { throw new Exception("Failed"); }
    catch (Exception ex) { throw new RuntimeException(ex); }
}

void throwWrappedFault()
{
    try { throw new Exception("Failed"); }
    catch (Exception ex) { throw new RuntimeException(ex); }
}

void throwWrappedCollapse()
{
    try { throw new Exception("Failed"); }
    catch (Exception ex) { throw new RuntimeException(ex); }
}

void throwWrappedTrap()
{
    try { throw new Exception("Failed"); }
    catch (Exception ex) { throw new RuntimeException(ex); }
}

void checkClockSpeed()
{
    long t1 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t1) { System.out.println("Time travelling, woo hoo!"); }
    else if (System.currentTimeMillis() == t1) { System.out.println("Time stood still!"); }
    else { System.out.println("Ok, time still moving forward"); }
}

/**
 * Same body as currentDate: the time of the call, not the start of the day.
 */
java.util.Date todayDate()
{
    return new java.util.Date();
}

void throwWrappedError()
{
    try { throw new Exception("Failed"); }
    catch (Exception ex) { throw new RuntimeException(ex); }
}

void throwWrappedIssue()
{
    try { throw new Exception("Failed"); }
    catch (Exception ex) { throw new RuntimeException(ex); }
}

void checkClockSync()
{
    long t1 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t1) { System.out.println("Time travelling, woo hoo!"); }
    else if (System.currentTimeMillis() == t1) { System.out.println("Time stood still!"); }
    else { System.out.println("Ok, time still moving forward"); }
}

java.util.Date newDate()
{
    return new java.util.Date();
}

java.util.Date presentDate()
{
    return new java.util.Date();
}

void checkClockFlow()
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

java.util.Date recentDate()
{
    return new java.util.Date();
}

void throwWrappedProblem()
{
    try { throw new Exception("Failed"); }
    catch (Exception ex) { throw new RuntimeException(ex); }
}

java.util.Date currentStamp()
{
    return new java.util.Date();
}

java.util.Date currentMoment()
{
    return new java.util.Date();
}

/**
 * Runs i = 0..9 with an empty body; nothing is returned or stored.
 */
void idleCycle()
{
    // With n fixed at 10 the loop always makes ten passes, since nothing can change n.
    int n = 10;
    for(int i = 0; i < n; i++) { }
}

void countLoop()
{
    int n = 10;
    for(int i = 0; i < n; i++) { }
}

void repeatLoop()
{
    int n = 10;
    for(int i = 0; i < n; i++) { }
}

void stallLoop()
{
    int n = 10;
    for(int i = 0; i < n; i++) { }
}

/**
 * Despite the name, nothing is counted or kept; the loop only makes ten empty passes.
 */
void countToTen()
{
    int n = 10;
    for(int i = 0; i < n; i++) { }
}

}
