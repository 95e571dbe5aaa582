package com.SelteRa.StupidBirds;

/**
 * Held by MyApp and not used yet.
 */
public class ErrorReporter
{
}
