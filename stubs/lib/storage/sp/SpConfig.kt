// Stand-in for the storage library (no registry serves it): it keeps the configured store name, under
// which SpUtil names its preference files.
package lib.storage.sp

class SpConfig private constructor(val name: String) {
    companion object {
        fun create(name: String) = SpConfig(name)
    }
}

object SpManager {
    lateinit var config: SpConfig

    fun init(config: SpConfig) {
        this.config = config
    }
}
