/*
 * Stores each received UserInfo on the view model through its static setter, then posts it to the
 * view model's LiveData, so observers receive it on the main thread.
 */
package com.quadanix.mobileservice.sos.accept.ui;

import com.quadanix.mobileservice.sos.data.UserInfo;

import io.reactivex.functions.Consumer;

final class UserInfoConsumer implements Consumer<UserInfo> {
  final SOSAcceptViewModel viewModel;

  UserInfoConsumer(SOSAcceptViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final void accept(UserInfo it) {
    SOSAcceptViewModel.setUserInfo(viewModel, it);
    SOSAcceptViewModel.getUserInfoLiveData(viewModel).postValue(it);
  }
}
