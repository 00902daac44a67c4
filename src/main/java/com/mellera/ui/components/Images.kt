/*
 * Shows small country-flag and service icons, loading each from a remote server with Coil and,
 * until that load succeeds, drawing a bundled asset with the same icon name or the app icon in its
 * place. Each composable keeps a remembered successLoad flag, which the AsyncImage onSuccess
 * callback sets, and that flag decides whether the fallback branch is composed. Flag requests are
 * decoded as SVG. The ServiceEntity overload only forwards the entity's icon to the String
 * version.
 */
package com.mellera.ui.components

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.mellera.R
import com.mellera.core.data.localstorage.database.model.CountryEntity
import com.mellera.core.data.localstorage.database.model.ServiceEntity

@Composable
fun FlagImage(country: CountryEntity?) {
    // Starts false and is only ever set to true, from onSuccess; once true, the fallback is
    // dropped for as long as this composition keeps its remembered state.
    var successLoad by remember { mutableStateOf(false) }
    // Box stacks its children, so the fallback composed after the AsyncImage is drawn over it at
    // the same top-start position and 32dp size.
    Box(contentAlignment = Alignment.TopStart) {
        val context = LocalContext.current
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data("https://admin.appserver.example/icon/countries/${country?.icon}")
                .decoderFactory(SvgDecoder.Factory())
                .build(),
            contentDescription = country?.title,
            modifier = Modifier.size(32.dp),
            onSuccess = {
                successLoad = true
            },
            contentScale = ContentScale.Inside
        )
        // Until the remote icon has loaded, show the bundled asset or the app icon
        if (!successLoad) {
            val assetManager = context.assets
            // Any exception from opening or decoding the asset gives null instead of propagating,
            // so a missing asset leads to the app icon rather than a crash in composition.
            val bitmap = try {
                // With a null country this opens "countries/null", which throws and so falls back
                // to the app icon.
                // decodeStream returns null for data it cannot decode, which also leads to the app
                // icon.
                assetManager.open("countries/${country?.icon}").use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            }
            if (bitmap == null)
                Image(painter = painterResource(id = R.drawable.mellera_icon), contentDescription = "placeholder", modifier = Modifier.size(32.dp))
            else
                Image(bitmap = bitmap.asImageBitmap(), contentDescription = "placeholder", modifier = Modifier.size(32.dp))
        }
    }
}

@Composable
fun ServiceImage(serviceIcon: String, size: Dp = 24.dp) {
    // Same one-way flag as in FlagImage, set only by this request's onSuccess.
    var successLoad by remember { mutableStateOf(false) }
    Box(contentAlignment = Alignment.TopStart) {
        val context = LocalContext.current
        // Unlike the flag request, no SVG decoder is added, so service icons go through Coil's
        // default decoders.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data("https://admin.appserver.example/icon/services/$serviceIcon")
                .build(),
            contentDescription = "serviceImage",
            modifier = Modifier.size(size),
            onSuccess = {
                successLoad = true
            },
            contentScale = ContentScale.Inside
        )
        // Until the remote icon has loaded, show the bundled asset or the app icon
        if (!successLoad) {
            val assetManager = context.assets
            val bitmap = try {
                // The asset path mirrors the remote path, for example "services/x.png" locally for
                // ".../icon/services/x.png" remotely.
                assetManager.open("services/$serviceIcon").use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            }
            if (bitmap == null)
                // Both fallbacks use the caller's size, so the placeholder fills the same box as
                // the remote image.
                Image(painter = painterResource(id = R.drawable.mellera_icon), contentDescription = "placeholder", modifier = Modifier.size(size))
            else
                Image(bitmap = bitmap.asImageBitmap(), contentDescription = "placeholder", modifier = Modifier.size(size))
        }
    }
}

/**
 * Passes the entity's icon name and the size unchanged.
 */
@Composable
fun ServiceImage(serviceEntity: ServiceEntity, size: Dp = 24.dp) {
    ServiceImage(serviceEntity.icon, size = size)
}
