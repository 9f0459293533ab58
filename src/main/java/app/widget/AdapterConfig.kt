package app.widget

/** Written from its one use, LoadMoreConfig.adapterConfig, which only names the type. */
class AdapterConfig
