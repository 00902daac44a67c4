/*
 * install() empties the shared key map and swaps any provider named AndroidKeyStore for a fresh
 * instance. It must therefore run before code first asks for that keystore or its AES generator.
 * AesGenerator keeps the KeyGenParameterSpec it was initialised with. On generateKey it makes a
 * real AES key through SunJCE and files it under the spec's alias. Store answers lookups, deletes
 * and listings from that same map. Nothing is written to disk, and certificate or raw-byte entries
 * are refused.
 */
package com.mellera

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Host part for Robolectric, which has no Android keystore: a JCA provider named "AndroidKeyStore"
 * that generates AES keys (KeyGenParameterSpec) and keeps them in memory, as the device would keep
 * them in its secure hardware. EncryptedSharedPreferences (MasterKey, Tink) needs it.
 */
class FakeAndroidKeyStore : Provider("AndroidKeyStore", 1.0, "in-memory Android keystore for tests") {
    init {
        // JCA maps each service type and algorithm to a class name and creates it by reflection,
        // so both nested classes need public no-argument constructors.
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored, and an unknown alias gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String?): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String?): Certificate? = null
        /**
         * No creation time is kept, so the current time is reported.
         */
        override fun engineGetCreationDate(alias: String?): Date = Date()
        /**
         * The cast lets only SecretKey entries in; any other key type throws ClassCastException.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String?, key: ByteArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String?, cert: Certificate?) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys)
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = alias in keys
        override fun engineIsCertificateEntry(alias: String?) = false
        override fun engineGetCertificateAlias(cert: Certificate?): String? = null
        /**
         * Storing and loading do nothing, but KeyStore.load(null) still has to return normally for
         * the store to count as initialised.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }

    class AesGenerator : KeyGeneratorSpi() {
        /**
         * Set by init and read by generateKey. Without it, a key is still made but filed under no
         * alias.
         */
        private var spec: KeyGenParameterSpec? = null
        override fun engineInit(random: SecureRandom?) = Unit
        /**
         * Any parameter spec other than KeyGenParameterSpec fails the cast.
         */
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            spec = params as KeyGenParameterSpec
        }
        /**
         * A plain key size is ignored; only the spec's size counts.
         */
        override fun engineInit(keysize: Int, random: SecureRandom?) = Unit
        override fun engineGenerateKey(): SecretKey {
            val generator = KeyGenerator.getInstance("AES", "SunJCE")
            // A spec asking for 128 gets 128 bits. A missing spec, or a size of zero or less,
            // falls back to 256.
            generator.init(spec?.keySize?.takeIf { it > 0 } ?: 256)
            // Filing the key under the spec's alias lets a later KeyStore.getKey(alias) find it.
            return generator.generateKey().also { key -> spec?.let { keys[it.keystoreAlias] = key } }
        }
    }

    companion object {
        /**
         * It lives in the companion so every Store and generator instance, from any provider
         * instance, sees the same keys.
         */
        private val keys = mutableMapOf<String, SecretKey>()

        fun install() {
            // Cleared first so keys from an earlier test never reach the next one.
            keys.clear()
            // Security.addProvider does nothing and returns -1 when a provider of that name is
            // already installed, so the old one is removed first.
            Security.removeProvider("AndroidKeyStore")
            Security.addProvider(FakeAndroidKeyStore())
        }
    }
}
