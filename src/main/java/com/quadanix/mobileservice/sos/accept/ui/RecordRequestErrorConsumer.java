/*
 * An RxJava error consumer that only prints the throwable's stack trace; INSTANCE is the single
 * shared copy.
 */
package com.quadanix.mobileservice.sos.accept.ui;

import io.reactivex.functions.Consumer;

final class RecordRequestErrorConsumer implements Consumer<Throwable> {
  public static final RecordRequestErrorConsumer INSTANCE = new RecordRequestErrorConsumer();

  @Override
  public final void accept(Throwable it) {
    it.printStackTrace();
  }
}
