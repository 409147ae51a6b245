/* A read-only Set view over a ScatterSet, as Compose's recomposer wraps its modified-values set. */
package app.cache.collection

import androidx.collection.ScatterSet

class SetView<E>(set: ScatterSet<E>) : Set<E> by set.asSet()
