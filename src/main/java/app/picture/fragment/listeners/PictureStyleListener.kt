package app.picture.fragment.listeners

import app.ui.mvp.MvpView

/**
 * Reports edits to the prompt and the negative prompt, each as the full new string.
 */
interface PictureStyleListener : MvpView {

    fun onPromptChanged(prompt:String)

    fun onNegativePromptChanged(negativePrompt:String)



}
