package com.cydalin.common.state

import androidx.lifecycle.MutableLiveData
import app.util.SharedPrefs

/** App-wide state the legacy home observes: the stored avatar, sent again after a login. */
object AppState {
    val avatarEvent = MutableLiveData<String>()

    fun sendAppEvent() {
        avatarEvent.postValue(SharedPrefs.getValue("sp_key_user_avatar", "") as String)
    }
}
