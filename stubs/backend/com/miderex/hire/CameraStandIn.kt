package com.miderex.hire

import android.graphics.ImageDecoder
import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.FileDescriptor
import java.io.FileInputStream
import javax.imageio.ImageIO
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowImageDecoder
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Stand-in for the device's camera (Camera API v1). Robolectric's camera hands takePicture's
 * callbacks an empty picture; this one takes a real one: a JPEG of the picture size set in the
 * camera's parameters, one solid grey, encoded on the JVM as the camera's hardware would. As on a
 * device the callbacks come later on the main looper (shutter, then raw with no data, then the
 * JPEG) and the preview stops. The rest is Robolectric's camera. Registered in robolectric.properties,
 * with [ImageDecoderStandIn] for the copy of the photo that goes to the gallery.
 */
@Implements(Camera::class)
class CameraStandIn : ShadowCamera() {
    @RealObject
    private lateinit var real: Camera

    @Implementation
    override fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
        val size = real.parameters.pictureSize
        val picture = BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB)
        picture.createGraphics().apply { color = Color(0x80, 0x80, 0x80); fillRect(0, 0, size.width, size.height); dispose() }
        val bytes = ByteArrayOutputStream().also { ImageIO.write(picture, "jpg", it) }.toByteArray()
        stopPreview()
        Handler(Looper.getMainLooper()).post {
            shutter?.onShutter()
            raw?.onPictureTaken(null, real)
            jpeg?.onPictureTaken(bytes, real)
        }
    }
}

/**
 * The device's image decoder reading a file, which Robolectric's (legacy graphics) decoder lacks on
 * this SDK: MediaStore's insertImage(path) decodes the camera's photo that way before it copies it
 * into the gallery. The file's bytes go to Robolectric's decoder as a byte array; the rest is its own.
 */
@Implements(ImageDecoder::class, isInAndroidSdk = false)
class ImageDecoderStandIn : ShadowImageDecoder() {
    companion object {
        @JvmStatic
        @Implementation
        protected fun nCreate(fd: FileDescriptor, length: Long, preferAnimation: Boolean, source: ImageDecoder.Source): ImageDecoder {
            val bytes = FileInputStream(fd).readBytes()
            return ReflectionHelpers.callStaticMethod(ShadowImageDecoder::class.java, "ImageDecoder_nCreateByteArray",
                ClassParameter.from(ByteArray::class.java, bytes), ClassParameter.from(Int::class.javaPrimitiveType, 0),
                ClassParameter.from(Int::class.javaPrimitiveType, bytes.size), ClassParameter.from(ImageDecoder.Source::class.java, source))
        }
    }
}
