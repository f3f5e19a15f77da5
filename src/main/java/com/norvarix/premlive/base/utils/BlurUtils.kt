/*
 * Blurs one bitmap into another of the same size and config. From Android 12 (S) it draws into a
 * GPU render node that carries a RenderEffect; below that it uses RenderScript's intrinsic blur.
 * blurWithDownscale can first shrink the input by an integer factor, blur the small copy, and then
 * stretch the result back into the caller's output. Failures inside either backend are logged and
 * swallowed, so the output may be left unchanged.
 */
package com.norvarix.premlive.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.HardwareRenderer
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RenderEffect
import android.graphics.RenderNode
import android.graphics.Shader
import android.hardware.HardwareBuffer
import android.media.ImageReader
import android.os.Build
import android.os.SystemClock
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import androidx.annotation.RequiresApi
import logging.LogUtils

object BlurUtils {

    @SuppressLint("ObsoleteSdkInt")
    fun blur(context: Context, blurInputBitmap: Bitmap, blurOutBitmap: Bitmap, radius: Float) {
        // Both backends write pixel for pixel into output, so a size or config mismatch is
        // rejected before any work.
        if (blurOutBitmap.width != blurInputBitmap.width
            || blurOutBitmap.height != blurInputBitmap.height
            || blurOutBitmap.config != blurInputBitmap.config
        ) {
            throw RuntimeException("配置不同！")
        }
        val monitorStartTime = SystemClock.uptimeMillis()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                blurWithRenderEffect(context, blurInputBitmap, blurOutBitmap, radius)
            } else {
                blurWithRenderScript(context, blurInputBitmap, blurOutBitmap, radius)
            }
        } catch (e: Exception) {
            // The exception is logged and not rethrown, and the elapsed time below is still
            // logged.
            LogUtils.logErrorWithThrowable("BlurUtils", "fallback", e, true)
        }
        LogUtils.logInfo("BlurUtils", "blur took= ${SystemClock.uptimeMillis()-monitorStartTime}ms")
    }

    fun blurWithDownscale(context: Context, blurInputBitmap: Bitmap, blurOutBitmap: Bitmap, radius: Float,
                          scale: Int) {
        if (blurOutBitmap.width != blurInputBitmap.width
            || blurOutBitmap.height != blurInputBitmap.height
            || blurOutBitmap.config != blurInputBitmap.config
        ) {
            throw RuntimeException("配置不同！")
        }
        var inputBitmap = blurInputBitmap
        var outputBitmap = blurOutBitmap
        // A scale of 1 or less blurs at full size. With scale 4, a 1081x1920 input becomes 270x480
        // copies because integer division truncates, and the radius then acts on that smaller
        // image.
        val needDownscale = scale > 1
        if (needDownscale) {
            // With filter set to false, the shrink is done without bilinear filtering.
            inputBitmap = Bitmap.createScaledBitmap(blurInputBitmap,
                blurInputBitmap.width/scale, blurInputBitmap.height/scale, false)
            // The temporary output reuses the input's config so that blur's config check passes.
            outputBitmap = Bitmap.createBitmap(blurInputBitmap.width/scale, blurInputBitmap.height/scale,
                blurInputBitmap.config)
        }

        blur(context, inputBitmap, outputBitmap, radius)
        if (needDownscale) {
            // The small blurred result is stretched across the whole of the caller's output
            // bitmap.
            Canvas(blurOutBitmap).drawBitmap(
                outputBitmap,
                Rect(0, 0, outputBitmap.width, outputBitmap.height),
                Rect(0, 0, blurOutBitmap.width, blurOutBitmap.height),
                null
            )
        }
    }

    @RequiresApi(Build.VERSION_CODES.S)
    @SuppressLint("WrongConstant")
    private fun blurWithRenderEffect(context: Context, input: Bitmap, output: Bitmap, radius: Float) {
        LogUtils.logInfo("BlurUtils", "blur by RenderEffect")
        // CLAMP repeats the edge pixels, so the borders are not blurred toward transparent.
        val blurEffect = RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP)
        // The context's string form is used only in the node's name.
        val renderNode = RenderNode("blur_$context")
        renderNode.setRenderEffect(blurEffect)
        // The node is sized to the input so that the recorded drawing covers the whole bitmap.
        renderNode.setPosition(0, 0, input.width, input.height)

        // Record bitmap onto RenderNode
        val canvas = renderNode.beginRecording()
        canvas.drawBitmap(input, 0f, 0f, null)
        renderNode.endRecording()

        // render + copy the render result to bitmap
        val imageReader = ImageReader.newInstance(
            input.width, input.height,
            PixelFormat.RGBA_8888, 1,
            HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE or HardwareBuffer.USAGE_GPU_COLOR_OUTPUT
        )
        val hardwareRenderer = HardwareRenderer()
        hardwareRenderer.setSurface(imageReader.surface)
        hardwareRenderer.setContentRoot(renderNode)
        // setWaitForPresent(true) makes syncAndDraw wait until the frame reaches the ImageReader,
        // so a frame is ready to acquire below.
        hardwareRenderer.createRenderRequest().setWaitForPresent(true).syncAndDraw()
        // The finished frame is read from the ImageReader and drawn into the output before the
        // reader is closed.
        imageReader.acquireNextImage()?.use { image ->
            Bitmap.wrapHardwareBuffer(image.hardwareBuffer!!, null)?.let {
                // The wrapped bitmap is hardware-backed, so it is copied into a software ARGB_8888
                // bitmap before it is drawn onto output's canvas.
                Canvas(output).drawBitmap(it.copy(Bitmap.Config.ARGB_8888, false), 0f, 0f, null)
            }
        }
        // The renderer, reader and display list are released once the frame has been copied out.
        hardwareRenderer.destroy()
        imageReader.close()
        renderNode.discardDisplayList()
    }


    private fun blurWithRenderScript(context: Context, input: Bitmap, output: Bitmap, radius: Float) {
        LogUtils.logInfo("BlurUtils", "blur by RenderScript")
        var rs: RenderScript? = null
        var script: ScriptIntrinsicBlur? = null
        var tmpIn: Allocation? = null
        var tmpOut: Allocation? = null
        try {
            rs = RenderScript.create(context)
            // U8_4 means four bytes per pixel, which matches ARGB_8888 bitmaps. A radius outside 0
            // < r ≤ 25 makes setRadius throw, and the catch below logs it.
            script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            tmpIn = Allocation.createFromBitmap(rs, input)
            tmpOut = Allocation.createFromBitmap(rs, output)
            script.setRadius(radius)
            script.setInput(tmpIn)
            script.forEach(tmpOut)
            // The blurred allocation is copied back into the caller's output bitmap.
            tmpOut.copyTo(output)
        } catch (e: Exception) {
            LogUtils.logErrorWithThrowable("BlurUtils", "", e, true)
        } finally {
            // Each object is destroyed only if it was created, so a failure partway through still
            // releases the earlier ones.
            tmpIn?.destroy()
            tmpOut?.destroy()
            script?.destroy()
            rs?.destroy()
        }
    }
}
