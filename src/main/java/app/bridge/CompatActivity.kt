package app.bridge

import androidx.appcompat.app.AppCompatActivity

/**
 * The AppCompat base of the app's activities (app.review.BaseActivity).
 */
abstract class CompatActivity : AppCompatActivity()
