/*
 * Unchecked marker exception; extending NullPointerException lets NullPointerException handlers
 * catch it.
 */
package com.quadanix.library.rxaudio;

public final class CreateException extends NullPointerException {

}
