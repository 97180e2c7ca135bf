/*
 * Fills one fixed ReqServiceorder with a Person through ServiceNotificationFragment.applyPerson
 * and returns that same request, for use as a step in an RxJava chain.
 */
package com.quadanix.mobileservice.ui.fragment;

import com.quadanix.mobileservice.bean.Person;
import com.quadanix.mobileservice.http.req.ReqServiceorder;

import io.reactivex.functions.Function;

public final class ServiceorderRequestMapper implements Function {

  private final ReqServiceorder request;

  public ServiceorderRequestMapper(ReqServiceorder request) {
    this.request = request;
  }

  @Override
  public final Object apply(Object value) throws Exception {
    // Any input that is not a Person throws ClassCastException. Every call changes and returns the
    // one request held by this mapper.
    Person person = (Person) value;
    ServiceNotificationFragment.applyPerson(request, person);
    return request;
  }
}
