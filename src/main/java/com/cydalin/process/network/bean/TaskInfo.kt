/*
 * Gson reads the task_id key into taskId, the only field used by equals.
 */
package com.cydalin.process.network.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

const val ONFAIL = 0 //失败
const val ONRESPONSE_FAIL = 1//响应失败

data class TaskInfo(
    @SerializedName("task_id")
    val taskId: String) : Serializable {
  /**
   * Transient, so Java serialization and Gson skip error and msgWhat.
   */
  @Transient
  var error:ErrMsg? =null
  @Transient
  var msgWhat:Int =0
}
