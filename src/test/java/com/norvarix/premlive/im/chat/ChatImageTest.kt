/*
 * Sends an image through the chat's picker flow and checks that the 100001 peer receives an image
 * message whose media URL serves exactly the picked bytes. After tapping the input panel's button,
 * the test waits for the picker to set PictureSelectionConfig.listener. It then calls that
 * listener itself with one LocalMedia built from a temp file, so no picker screen is used.
 */
package com.norvarix.premlive.im.chat

import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.ImSession.waitFor
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.URL

/** The user picks a photo in the chat with Anna; it is uploaded and she receives the image message with its URL. */
@RunWith(RobolectricTestRunner::class)
class ChatImageTest {

    @Test
    fun pickedImageReachesAnna() {
        val main = ChatPage.startWithCoins()
        val page = ChatPage.open(main, "100001")
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 1, 2, 3)) }

        page.binding.inputPanel.mBinding.recordButton.performClick()   // the button its binding wires to onImageClick
        waitFor { PictureSelectionConfig.listener != null }
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply {
            path = photo.path; realPath = photo.path; mimeType = "image/jpeg"; width = 4; height = 3; size = photo.length()
        }))
        var image: JSONObject? = null
        // Keeps only the first chat:image message; other messages read in each poll are ignored.
        waitFor { image = ImSession.receiveAsAnna(500).firstOrNull { it.getString("objectName") == "chat:image" }; image != null }
        assertNotNull(image)
        // Downloading the URL and comparing bytes shows that the upload stored and served the file
        // unchanged.
        assertArrayEquals(photo.readBytes(), URL(image!!.getString("mediaUrl")).readBytes())
    }
}
