/*
 * Writes the activity's result into pictureInfo through updateProperty, then posts Status.Failure
 * on the default EventBus.
 */
package com.cydalin.aigc.pages.share

import app.event.Status
import org.greenrobot.eventbus.EventBus

fun ShareActivity.onDeleteEffect(){
    pictureInfo?.updateProperty(this,result)
    EventBus.getDefault().post(Status.Failure)
}
