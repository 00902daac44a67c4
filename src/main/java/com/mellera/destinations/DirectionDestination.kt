/*
 * Marks destinations of this app that take no navigation arguments.
 */
package com.mellera.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

interface DirectionDestination : TypedDestination<Unit>, DirectionDestinationSpec
