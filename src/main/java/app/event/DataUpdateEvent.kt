package app.event

/**
 * Posted when the stored works change; UserFragment reloads its list on it.
 */
class DataUpdateEvent
