package com.quadanix.mobileservice.sos.accept.ui;

import com.quadanix.mobileservice.sos.data.UserInfo;

import io.reactivex.functions.Consumer;

final class UserInfoConsumer<T> implements Consumer<UserInfo> {
  final SOSAcceptViewModel outer;

  UserInfoConsumer(SOSAcceptViewModel viewModel) {
    this.outer = viewModel;
  }

  @Override
  public final void accept(UserInfo it) {
    // The view model stores the user info before passing it to the live data, so anything reacting
    // to that update finds it already set.
    SOSAcceptViewModel.setUserInfo(outer, it);
    SOSAcceptViewModel.getUserInfoLiveData(outer).postValue(it);
  }
}
