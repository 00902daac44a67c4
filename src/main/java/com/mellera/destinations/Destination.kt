package com.mellera.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

/**
 * Any destination of this app, whatever its navigation arguments type.
 */
typealias Destination = TypedDestination<*>

/**
 * A destination of this app whose navigation arguments are of type T.
 */
interface TypedDestination<T> : DestinationSpec<T>
