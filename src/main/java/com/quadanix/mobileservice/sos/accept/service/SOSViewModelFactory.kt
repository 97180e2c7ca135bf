package com.quadanix.mobileservice.sos.accept.service

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quadanix.mobileservice.sos.accept.ui.SOSAcceptViewModel

class SOSViewModelFactory(private val service: SOSService) : ViewModelProvider.Factory {




    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return when {
            // Only SOSAcceptViewModel or its supertypes are accepted; any other class throws. The model
            // gets the service and its lifecycle.
            modelClass.isAssignableFrom(SOSAcceptViewModel::class.java) -> {
                SOSAcceptViewModel(service, service.lifecycle) as T
            }
            else -> {
                throw IllegalArgumentException("只支持SOSViewModel")
            }
        }
    }
}
