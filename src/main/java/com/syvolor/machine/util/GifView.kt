package com.syvolor.machine.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Movie
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View

/**
 * Plays an animated GIF from a raw resource, in a loop, stretched to the view's size.
 */
@Suppress("DEPRECATION")
class GifView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var movie: Movie? = null
    private var movieStart = 0L

    init {
        // Movie draws only on a software canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * context is the one to read the resource with; null means the view's own.
     */
    fun loadGIFResource(context: Context?, rawRes: Int) {
        val resources = (context ?: getContext()).resources
        movie = resources.openRawResource(rawRes).use { Movie.decodeStream(it) }
        movieStart = 0L
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val movie = movie ?: return
        if (movie.width() <= 0 || movie.height() <= 0) return

        val now = SystemClock.uptimeMillis()
        if (movieStart == 0L) movieStart = now
        // A GIF without timing reports a duration of 0; it then stays on its first frame.
        val duration = movie.duration()
        movie.setTime(if (duration > 0) ((now - movieStart) % duration).toInt() else 0)

        canvas.save()
        canvas.scale(width.toFloat() / movie.width(), height.toFloat() / movie.height())
        movie.draw(canvas, 0f, 0f)
        canvas.restore()
        // Keep drawing for the next frame.
        invalidate()
    }
}
