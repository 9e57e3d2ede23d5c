/*
 * Gives the grid a span for each index by fetching items[index] and passing it to span with the
 * scope. An index outside items throws before span runs.
 */
package co.veltador.appalloygo.presentation.home

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class ItemSpan(private val span: (LazyGridItemSpanScope, Int, AppItem)-> GridItemSpan,private val items: List<AppItem>):
    (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope, index, items[index])
}
