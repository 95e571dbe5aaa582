// Stand-in for Amazon GameCircle's AmazonGamesStatus; the stand-in client is always ready, so it
// names no status.
package com.amazon.ags.api;

public enum AmazonGamesStatus {
}
