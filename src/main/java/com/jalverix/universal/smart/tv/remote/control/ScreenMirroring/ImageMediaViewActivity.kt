package com.jalverix.universal.smart.tv.remote.control.ScreenMirroring

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.jalverix.universal.smart.tv.remote.control.R

/**
 * Full-screen view of the picture at extra "imgPath"; through the OS mirroring it shows on the TV.
 */
class ImageMediaViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_media_view)
        Glide.with(this).load(intent.getStringExtra("imgPath")).into(findViewById<ImageView>(R.id.mediaImage))
    }
}
