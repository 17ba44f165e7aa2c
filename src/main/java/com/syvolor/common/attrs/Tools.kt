package com.syvolor.common.attrs

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvolor.common.listener.ActionPerformer
import com.syvolor.common.transition.Transitions

/**
 * View helpers shared by the screens. Colour, dimen, drawable and anim arguments are resource ids,
 * resolved against the view's own context (or the context given).
 */
class Tools {

    //region: Text
    fun setTextColor(textView: TextView, colorRes: Int) {
        textView.setTextColor(ContextCompat.getColor(textView.context, colorRes))
    }

    /**
     * color is a colour string such as "#RRGGBB"; Color.parseColor throws on anything it cannot
     * read.
     */
    fun setTextColor(textView: TextView, color: String) {
        textView.setTextColor(Color.parseColor(color))
    }

    fun setHintColor(textView: TextView, colorRes: Int) {
        textView.setHintTextColor(ContextCompat.getColor(textView.context, colorRes))
    }

    /**
     * The dimen is applied in pixels, so an sp dimen keeps its scaling.
     */
    fun setTextSize(textView: TextView, dimenRes: Int) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.resources.getDimension(dimenRes))
    }

    fun setTextViewGravity(textView: TextView, gravity: Int) {
        textView.gravity = gravity
    }

    fun setBoldText(textView: TextView) {
        textView.setTypeface(textView.typeface, Typeface.BOLD)
    }

    fun setItalicText(textView: TextView) {
        textView.setTypeface(textView.typeface, Typeface.ITALIC)
    }

    fun setAllCaps(textView: TextView, allCaps: Boolean) {
        textView.isAllCaps = allCaps
    }

    fun setMaxNumberOfLines(textView: TextView, lines: Int) {
        textView.maxLines = lines
    }

    /**
     * Replaces any input filters the view had with a single length limit.
     */
    fun setMaxLength(textView: TextView, maxLength: Int) {
        textView.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    }

    fun setTextViewMinimumHeight(textView: TextView, dimenRes: Int) {
        textView.minHeight = getSizeFromDimen(textView.context, dimenRes)
    }

    fun setTextViewBackgroundResource(textView: TextView, drawableRes: Int) {
        textView.setBackgroundResource(drawableRes)
    }

    /**
     * Legacy mode keeps line breaks such as <br /> and tags such as <b> and <u>.
     */
    fun showHtmlOnTextView(textView: TextView, html: String) {
        textView.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
    //endregion

    //region: Views
    fun setTintOnImageView(imageView: ImageView, colorRes: Int) {
        ImageViewCompat.setImageTintList(
            imageView,
            ColorStateList.valueOf(ContextCompat.getColor(imageView.context, colorRes))
        )
    }

    /**
     * Tints both the spinning (indeterminate) and the filled (determinate) drawable.
     */
    fun changeProgressColor(progressBar: ProgressBar, colorRes: Int) {
        val tint = ColorStateList.valueOf(ContextCompat.getColor(progressBar.context, colorRes))
        progressBar.indeterminateTintList = tint
        progressBar.progressTintList = tint
    }

    /**
     * A view that is not focusable, also by touch, shows its text without taking input.
     */
    fun setViewFocusable(view: View, focusable: Boolean) {
        view.isFocusable = focusable
        view.isFocusableInTouchMode = focusable
    }

    fun startTransition(view: View, animRes: Int) {
        Transitions().startTransition(view, animRes)
    }

    /**
     * Gravity of the view's content. Only views that have one are changed (LinearLayout,
     * RelativeLayout, TextView); a FrameLayout places each child by the child's own layout gravity,
     * so it is left as it is.
     */
    fun setViewGravity(view: View, gravity: Int) {
        when (view) {
            is LinearLayout -> view.gravity = gravity
            is RelativeLayout -> view.gravity = gravity
            is TextView -> view.gravity = gravity
        }
    }

    /**
     * Gravity of the view inside its parent. Only LinearLayout and FrameLayout parameters carry one;
     * other parameters are left unchanged.
     */
    fun setLayoutGravity(view: View, gravity: Int) {
        when (val params = view.layoutParams) {
            is LinearLayout.LayoutParams -> {
                params.gravity = gravity
                view.layoutParams = params
            }
            is FrameLayout.LayoutParams -> {
                params.gravity = gravity
                view.layoutParams = params
            }
        }
    }
    //endregion

    //region: Sizes, paddings and margins (pixels)
    /**
     * Pixel size of a dimen, rounded; a negative dimen gives a negative size.
     */
    fun getSizeFromDimen(context: Context, dimenRes: Int): Int {
        return context.resources.getDimensionPixelSize(dimenRes)
    }

    /**
     * The order is height, width, view. A view without layout parameters gets new ones.
     */
    fun setHeightWidth(height: Int, width: Int, view: View) {
        val params = view.layoutParams
        if (params == null) {
            view.layoutParams = ViewGroup.LayoutParams(width, height)
        } else {
            params.height = height
            params.width = width
            view.layoutParams = params
        }
    }

    fun setPadding(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        view.setPadding(left, top, right, bottom)
    }

    fun setPaddingLeft(view: View, left: Int) {
        view.setPadding(left, view.paddingTop, view.paddingRight, view.paddingBottom)
    }

    fun setPaddingTop(view: View, top: Int) {
        view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
    }

    fun setPaddingRight(view: View, right: Int) {
        view.setPadding(view.paddingLeft, view.paddingTop, right, view.paddingBottom)
    }

    fun setPaddingBottom(view: View, bottom: Int) {
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
    }

    /**
     * Margins need margin layout parameters, which a view gets from its parent (or from the root
     * it was inflated for); without them nothing changes.
     */
    fun setMarginRight(view: View, right: Int) {
        val params = view.layoutParams
        if (params is ViewGroup.MarginLayoutParams) {
            params.rightMargin = right
            view.layoutParams = params
        }
    }

    fun setMarginBottom(view: View, bottom: Int) {
        val params = view.layoutParams
        if (params is ViewGroup.MarginLayoutParams) {
            params.bottomMargin = bottom
            view.layoutParams = params
        }
    }
    //endregion

    //region: Inflating and lists
    fun getInflater(context: Context): LayoutInflater {
        return LayoutInflater.from(context)
    }

    /**
     * The view is never attached to root: root only supplies the layout parameters, and the
     * caller adds the view itself.
     */
    fun inflateView(context: Context, layoutRes: Int, root: ViewGroup?): View {
        return LayoutInflater.from(context).inflate(layoutRes, root, false)
    }

    fun inflateView(inflater: LayoutInflater, layoutRes: Int, root: ViewGroup?): View {
        return inflater.inflate(layoutRes, root, false)
    }

    /**
     * A vertical list; reverseLayout true starts it from the bottom.
     */
    fun linearRecyclerLayoutManager(recyclerView: RecyclerView, reverseLayout: Boolean) {
        recyclerView.layoutManager =
            LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, reverseLayout)
    }
    //endregion

    companion object {
        /**
         * Runs the performer on the main thread after delayMillis.
         */
        @JvmStatic
        fun executeHandler(performer: ActionPerformer, delayMillis: Int) {
            Handler(Looper.getMainLooper()).postDelayed({ performer.perform() }, delayMillis.toLong())
        }
    }
}
