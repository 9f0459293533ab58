/*
 * Shows the login layout and attaches a LoginClickListener, holding this activity, to its button.
 */
package test

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import app.R
import app.demo.LoginClickListener

class LoginTestActivity : AppCompatActivity() {

  companion object {
    @JvmField
    val DEFAULT_INDEX = 0
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_login_pick)

    // The !! turns a missing R.id.button into a NullPointerException at startup.
    findViewById<AppCompatButton>(R.id.button)!!
      .setOnClickListener(LoginClickListener(this))
  }
}
