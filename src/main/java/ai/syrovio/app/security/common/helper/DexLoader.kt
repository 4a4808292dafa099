package ai.syrovio.app.security.common.helper

import ai.syrovio.app.security.shouldnotobfuscated.dto.Rule

import android.content.Context

import dalvik.system.DexClassLoader

import java.io.File

/**
 * Runs the checks that live in the runtime dex the SDK downloads and decrypts (app_dex/features.dex).
 * That dex is not part of this project: while it is absent every call says so in the rule's result.
 */
object DexLoader {
    private const val TAG = "DexLoader"
    var runTimeDecryptedApkStorePath: String? = null
    private var classLoader: ClassLoader? = null

    fun startInitializeDexLoaderClass(context: Context) {
        // The file is looked for in the private "dex" directory and must already be there. Nothing
        // here writes it.
        val dex = File(context.getDir("dex", Context.MODE_PRIVATE), "features.dex")
        runTimeDecryptedApkStorePath = dex.path
        if (dex.exists()) {
            // The code cache takes the optimised output. The app's loader is the parent, so SDK
            // classes resolve through it.
            classLoader = DexClassLoader(dex.path, context.codeCacheDir.path, null, context.classLoader)
        }
    }

    /** Calls className.methodName(args) in the runtime dex; null while the dex is absent. */
    fun invoke(className: String, methodName: String, args: Array<Any>): Any? {
        val loader = classLoader ?: return null
        val target = loader.loadClass(className)
        // Takes the first public method with that name and argument count, so such overloads are
        // not told apart. No match throws NoSuchElementException.
        val method = target.methods.first { it.name == methodName && it.parameterTypes.size == args.size }
        // A fresh instance is made for every call, so the class needs an accessible no-argument
        // constructor.
        return method.invoke(target.getDeclaredConstructor().newInstance(), *args)
    }

    fun loadMethod(rule: Rule, context: Context): Rule {
        // The path marks initialisation and is set even when the dex is missing. A dex added later
        // is therefore not loaded.
        if (runTimeDecryptedApkStorePath == null) startInitializeDexLoaderClass(context)
        try {
            val result = invoke(rule.classname ?: "", rule.methodname ?: "", arrayOf(context, rule))
            rule.result = result?.toString()
                ?: "${SDKConstants.NO_SUCH_METHOD_EXIST}: ${rule.methodname} is in no runtime dex (none at $runTimeDecryptedApkStorePath)"
        } catch (e: Exception) {
            // Any failure, including a reflection error, is stored as the rule's result and never
            // thrown.
            rule.result = "${SDKConstants.FUNCTION_FAILURE}: ${rule.methodname}: $e"
        }
        LogUtil.info(TAG, "rule ${rule.ruleid}: ${rule.result}")
        return rule
    }
}
