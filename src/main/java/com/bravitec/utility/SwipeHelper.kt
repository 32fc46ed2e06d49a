/*
 * An ItemTouchHelper callback that allows only left swipes and no drags. Subclasses fill a row's
 * button list. onSwiped and onChildDraw each ask for a fresh list, so the buttons drawn and the
 * button pressed come from the same method. Building the helper attaches it to the given
 * RecyclerView at once.
 */
package com.bravitec.utility

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swiping a row to the left shows its underlay buttons; a full swipe presses the first one.
 * Attaches itself to the list.
 */
abstract class SwipeHelper(context: Context, recyclerView: RecyclerView) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    init {
        ItemTouchHelper(this).attachToRecyclerView(recyclerView)
    }

    abstract fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder, underlayButtons: MutableList<UnderlayButton>)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Rows are never moved, so every drag is refused.
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val buttons = ArrayList<UnderlayButton>()
        instantiateUnderlayButton(viewHolder, buttons)
        // An empty list presses nothing; the first button gets the row's current adapter position.
        buttons.firstOrNull()?.onClick(viewHolder.bindingAdapterPosition)
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        // Buttons are drawn only while a swipe moves left, which makes dX negative.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            val buttons = ArrayList<UnderlayButton>()
            instantiateUnderlayButton(viewHolder, buttons)
            val item = viewHolder.itemView
            // The uncovered strip is split evenly: a dX of -300 with 3 buttons gives 100 px each.
            // maxOf avoids a division by zero when there are no buttons.
            val width = -dX / maxOf(1, buttons.size)
            var right = item.right.toFloat()
            // The first button sits at the right edge, and each next one sits to its left.
            for (button in buttons) {
                button.draw(c, RectF(right - width, item.top.toFloat(), right, item.bottom.toFloat()))
                right -= width
            }
        }
        // The super call moves the row by dX, which uncovers the buttons drawn behind it.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    class UnderlayButton(private val text: String, private val imageResId: Int, private val color: Int, private val clickListener: UnderlayButtonClickListener) {

        fun onClick(pos: Int) {
            clickListener.onClick(pos)
        }

        fun draw(c: Canvas, rect: RectF) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = color
            c.drawRect(rect, paint)
            paint.color = Color.WHITE
            // 14 sp turned into pixels with the system's scaled density.
            paint.textSize = 14 * Resources.getSystem().displayMetrics.scaledDensity
            paint.textAlign = Paint.Align.CENTER
            // A third of the text size is added to move the baseline down, so the text sits near
            // the rectangle's middle.
            c.drawText(text, rect.centerX(), rect.centerY() + paint.textSize / 3, paint)
        }
    }

    interface UnderlayButtonClickListener {
        fun onClick(pos: Int)
    }
}
