/*
 * Success variant of ResourceResult that carries the fetched PaintResource.
 */
package app.resource.fetch

import com.cydalin.process.bean.PaintResource

class SuccessResult(val resource: PaintResource) : ResourceResult()
