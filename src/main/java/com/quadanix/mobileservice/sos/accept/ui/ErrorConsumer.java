package com.quadanix.mobileservice.sos.accept.ui;

import io.reactivex.d.g;

/**
 * A single shared instance; errors are only printed and never rethrown.
 */
final class ErrorConsumer<T> implements g<Throwable> {
  public static final ErrorConsumer INSTANCE = new ErrorConsumer();

  @Override
  public final void accept(Throwable it) {
    it.printStackTrace();
  }
}
