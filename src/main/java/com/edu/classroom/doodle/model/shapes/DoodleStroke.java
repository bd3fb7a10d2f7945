/*
 * Draws one freehand stroke on a board and hit-tests it against a region. Stored points use
 * coordinates from 0 to 10000, and every method scales them by the board model's current pixel
 * width and height. drawStroke is the main entry: it either draws a straight two-point line, or
 * smooths overlapping point triples into quadratic samples (interpolateBetweenPoints) that are
 * then filled as variable-width quads (drawSegments) or traced as a fixed-width polyline
 * (drawOutline). The caller's strokePath receives the same geometry in every case, and the shared
 * bounds and cachedPoints fields later let hitsRegion reject or test regions cheaply.
 */
package com.edu.classroom.doodle.model.shapes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.edu.classroom.doodle.convert.DensityUtils;
import com.edu.classroom.doodle.convert.DoodleLogger;
import com.edu.classroom.doodle.convert.RectPool;
import com.edu.classroom.doodle.api.host.DoodleHost;
import com.edu.classroom.doodle.model.DoodleConfig;
import com.edu.classroom.doodle.model.action.StrokeAction.DoodlePoint;
import com.edu.classroom.doodle.view.DoodleStatReporter;
import com.edu.classroom.doodle.view.IdentityType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class DoodleStroke {
    /**
     * Static hook read by every PatchProxy.proxy call below; when the proxy reports a call as
     * supported, the method returns at once, with the proxy's result where it returns a value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int brushSize;
    /**
     * Stroke points in 0..10000 board units, copied from the constructor argument; drawing needs
     * at least two of them.
     */
    private List<DoodlePoint> points;
    private Paint paint;
    private DoodleHost board;
    private DoodleStatReporter reporter;
    /**
     * Zero-length array used only as a monitor: the constructor fills points under it and
     * drawStroke reads points while holding it.
     */
    private final byte[] lock;
    /**
     * Point before points[0], or null; when set, the first smoothed curve starts from it, and when
     * null a two-point stroke is drawn as a straight line.
     */
    private DoodlePoint prevPoint;
    private float strokeWidth;
    /**
     * Pixel bounds of every interpolated sample; it starts as an empty rectangle at the origin and
     * each sample can only widen it.
     */
    private RectF bounds;
    private String userId;
    private String elementId;
    private String ownerId;
    private float zoomRatio;
    private Context context;
    /**
     * Smoothed samples built lazily by hitsRegion on its first call and reused by later calls.
     */
    private List<StrokePoint> cachedPoints;

    /**
     * Fields are set to defaults before the arguments are applied; the point list is copied under
     * the lock rather than kept by reference.
     */
    public DoodleStroke(String elementId, String ownerId, List<DoodlePoint> points, DoodlePoint prevPoint, DoodleHost board, String userId, float zoomRatio) {
        this.points = new ArrayList<>();
        this.lock = new byte[0];
        this.bounds = new RectF();
        this.elementId = "";
        this.ownerId = "";
        this.context = DoodleConfig.getInstance().getContext();
        this.cachedPoints = new ArrayList<>();
        synchronized (this.lock) {
            this.points.addAll(points);
        }
        this.elementId = elementId;
        this.ownerId = ownerId;
        this.prevPoint = prevPoint;
        this.board = board;
        this.reporter = board.getToolbarView();
        this.userId = userId;
        this.zoomRatio = zoomRatio;
        // brushSize is still zero here, so strokeWidth reflects a zero brush until setBrushSize
        // recomputes it with the same zoomRatio.
        this.strokeWidth = DensityUtils.brushToPixels(DoodleConfig.getInstance().getContext(), this.brushSize, this.zoomRatio);
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    /**
     * Stores the brush size and recomputes strokeWidth right away, so it should be called before
     * drawing for the width to apply.
     */
    public void setBrushSize(int brushSize) {
        if (PatchProxy.proxy(new Object[]{brushSize}, this, changeQuickRedirect, false, 8594).isSupported) {
            return;
        }
        this.brushSize = brushSize;
        this.strokeWidth = DensityUtils.brushToPixels(DoodleConfig.getInstance().getContext(), this.brushSize, this.zoomRatio);
    }

    /**
     * Returns the internal list itself, so callers that change it change this stroke's points.
     */
    public List<DoodlePoint> getPoints() {
        return this.points;
    }

    /**
     * Draws the points with a fixed stroke width, joining midpoints of neighbouring points with
     * quadratic curves whose control points are the points themselves. It returns without drawing
     * when fewer than two points exist, and always appends the geometry to strokePath, even when
     * nothing is drawn to the canvas.
     */
    public void drawSmoothLine(Canvas canvas, Path path, boolean isNeedDraw, Path strokePath) {
        if (PatchProxy.proxy(new Object[]{canvas, path, new Byte((byte) (isNeedDraw ? 1 : 0)), strokePath}, this, changeQuickRedirect, false, 8595).isSupported || this.points.size() < 2) {
            return;
        }
        DoodlePoint point = this.points.get(0);
        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setStyle(Paint.Style.STROKE);
        int width = this.board.getDoodleModel().getWidth();
        int height = this.board.getDoodleModel().getHeight();
        float pointX = point.x;
        float scaleX = width;
        float scaleY = height;
        // Board units scale to pixels by size/10000: x=5000 on an 800-pixel-wide board gives 400.
        float startX = (pointX * scaleX) / 10000.0f;
        float startY = (point.y * scaleY) / 10000.0f;
        if (this.points.size() == 2) {
            float endX = (this.points.get(1).x * scaleX) / 10000.0f;
            float endY = (this.points.get(1).y * scaleY) / 10000.0f;
            if (isNeedDraw && canvas != null) {
                // Two identical points would make a zero-length line, so a single dot is drawn in
                // its place.
                if (startX == endX && startY == endY) {
                    canvas.drawPoint(endX, endY, this.paint);
                } else {
                    canvas.drawLine(startX, startY, endX, endY, this.paint);
                }
            }
            // strokePath is never reset here; each call appends to whatever the caller has already
            // collected.
            strokePath.moveTo(startX, startY);
            strokePath.lineTo(endX, endY);
            return;
        }
        int size = this.points.size();
        DoodlePoint second = this.points.get(1);
        // The curve begins with a straight piece from the first point to the midpoint of the first
        // two, so it starts exactly on points[0].
        float midX = (startX + ((second.x * scaleX) / 10000.0f)) / 2.0f;
        float midY = (startY + ((second.y * scaleY) / 10000.0f)) / 2.0f;
        path.reset();
        path.moveTo(startX, startY);
        path.lineTo(midX, midY);
        strokePath.moveTo(startX, startY);
        strokePath.lineTo(midX, midY);
        int i = 1;
        // Each interior point controls a curve between the midpoints on either side of it; for x
        // values 0, 100, 200 the curve runs from 50 to 150 with control 100.
        while (i < size - 1) {
            float controlX = (this.points.get(i).x * scaleX) / 10000.0f;
            float controlY = (this.points.get(i).y * scaleY) / 10000.0f;
            int next = i + 1;
            midX = (controlX + ((this.points.get(next).x * scaleX) / 10000.0f)) / 2.0f;
            midY = (controlY + ((this.points.get(next).y * scaleY) / 10000.0f)) / 2.0f;
            path.quadTo(controlX, controlY, midX, midY);
            strokePath.quadTo(controlX, controlY, midX, midY);
            i = next;
        }
        List<DoodlePoint> list = this.points;
        float lastX = (list.get(list.size() - 1).x * scaleX) / 10000.0f;
        List<DoodlePoint> list2 = this.points;
        float lastY = (list2.get(list2.size() - 1).y * scaleY) / 10000.0f;
        // A final straight piece reaches the last point, because the last curve stops at a
        // midpoint.
        path.lineTo(lastX, lastY);
        strokePath.lineTo(lastX, lastY);
        if (!isNeedDraw || canvas == null) {
            return;
        }
        canvas.drawPath(path, this.paint);
    }

    /**
     * Main drawing entry. With no previous point and exactly two points it draws a straight line;
     * otherwise it turns each overlapping triple of points into sampled quadratic curves and
     * either fills them with varying width or, when the sampled width is not positive, traces them
     * at strokeWidth. Reports go to the reporter only when skipReport is false and the stroke
     * belongs to the current user.
     */
    public void drawStroke(Canvas canvas, Path path, boolean isNeedDraw, boolean skipReport, Path strokePath) {
        Object[] args = {canvas, path, new Byte(isNeedDraw ? (byte) 1 : (byte) 0), new Byte(skipReport ? (byte) 1 : (byte) 0), strokePath};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        boolean hasWidth = false;
        if (PatchProxy.proxy(args, this, redirect, false, 8596).isSupported) {
            return;
        }
        // A null or single-point list falls through to the error log below instead of drawing.
        if (this.points != null && this.points.size() >= 2) {
            synchronized (this.lock) {
                // A fresh two-point stroke is drawn as a single straight line with the fixed
                // strokeWidth, and its end point is reported as one detail plus a status.
                if (this.prevPoint == null && this.points.size() == 2) {
                    DoodlePoint start = this.points.get(0);
                    DoodlePoint end = this.points.get(1);
                    long time = end.timestamp;
                    int width = this.board.getDoodleModel().getWidth();
                    int height = this.board.getDoodleModel().getHeight();
                    float startRawX = start.x;
                    float scaleX = width;
                    float scaleY = height;
                    float startX = (startRawX * scaleX) / 10000.0f;
                    float startY = (start.y * scaleY) / 10000.0f;
                    float endX = (end.x * scaleX) / 10000.0f;
                    float endY = (end.y * scaleY) / 10000.0f;
                    this.paint.setStrokeWidth(this.strokeWidth);
                    this.paint.setStyle(Paint.Style.STROKE);
                    path.reset();
                    path.moveTo(startX, startY);
                    path.lineTo(endX, endY);
                    strokePath.moveTo(startX, startY);
                    strokePath.lineTo(endX, endY);
                    if (isNeedDraw && canvas != null) {
                        canvas.drawPath(path, this.paint);
                    }
                    if (this.reporter != null && !skipReport && isCurrentUser()) {
                        this.reporter.reportDetail(IdentityType.Draw, this.elementId, this.ownerId, this.paint.getColor(), (int) endX, (int) endY, time);
                        this.reporter.reportStatus(IdentityType.Draw, this.elementId);
                    }
                    return;
                }
                // Curve samples from every triple are collected here in order before any drawing
                // happens.
                ArrayList<StrokePoint> samples = new ArrayList<>();
                DoodlePoint previous = this.prevPoint;
                DoodlePoint first = this.points.get(0);
                DoodlePoint second = this.points.get(1);
                if (previous != null && first != null && second != null) {
                    // Mirroring the second point about itself puts the midpoint of first and
                    // mirror exactly on second: first x=100, second x=200 gives mirror 300, and
                    // (100+300)/2 = 200, so the curve ends on the final point.
                    if (second.type == 2) {
                        // extend past the final point by mirroring the point before it
                        float mirrorX = (second.getX() * 2.0f) - first.getX();
                        float mirrorY = (second.getY() * 2.0f) - first.getY();
                        long mirrorTime = second.timestamp + 1;
                        float pressure = second.pressure;
                        float lineWidth = second.lineWidth;
                        hasWidth = interpolateBetweenPoints(previous, first, new DoodlePoint(mirrorX, mirrorY, mirrorTime, pressure, lineWidth, second.zoom, 2), samples);
                    } else {
                        hasWidth = interpolateBetweenPoints(previous, first, second, samples);
                    }
                }
                // Triples slide one point at a time; with four points and a previous point the
                // curves use (prev,0,1), (0,1,2) and then (1,2,3) from the block below, each
                // starting where the last one ended.
                for (int i = 2; i < this.points.size() - 1; i++) {
                    hasWidth = interpolateBetweenPoints(this.points.get(i - 2), this.points.get(i - 1), this.points.get(i), samples);
                }
                if (this.points.size() > 2) {
                    // Same mirroring as for the first pair, so a type-2 last point ends the curve
                    // exactly on that point.
                    if (this.points.get(this.points.size() - 1).type == 2) {
                        DoodlePoint before = this.points.get(this.points.size() - 3);
                        DoodlePoint middle = this.points.get(this.points.size() - 2);
                        DoodlePoint last = this.points.get(this.points.size() - 1);
                        float mirrorX = (last.getX() * 2.0f) - middle.getX();
                        float mirrorY = (last.getY() * 2.0f) - middle.getY();
                        long mirrorTime = last.timestamp + 1;
                        float pressure = last.pressure;
                        float lineWidth = last.lineWidth;
                        hasWidth = interpolateBetweenPoints(before, middle, new DoodlePoint(mirrorX, mirrorY, mirrorTime, pressure, lineWidth, last.zoom, 2), samples);
                    } else {
                        hasWidth = interpolateBetweenPoints(this.points.get(this.points.size() - 3), this.points.get(this.points.size() - 2), this.points.get(this.points.size() - 1), samples);
                    }
                }
                // hasWidth holds the result of the last interpolation only, so the last triple's
                // start width chooses between filled segments and the outline.
                if (hasWidth) {
                    drawSegments(canvas, path, samples, isNeedDraw, skipReport, strokePath);
                    if (this.points.get(this.points.size() - 1).type == 2) {
                        int width2 = this.board.getDoodleModel().getWidth();
                        int height2 = this.board.getDoodleModel().getHeight();
                        DoodlePoint endPoint = this.points.get(this.points.size() - 1);
                        float centerX = (endPoint.x * width2) / 10000.0f;
                        float centerY = (endPoint.y * height2) / 10000.0f;
                        // The end cap uses the final sample's width: a width of 10 pixels gives a
                        // diameter of 9 and a radius of 4.5.
                        float diameter = samples.get(samples.size() - 1).width * 0.9f;
                        if (isNeedDraw) {
                            path.reset();
                            path.addCircle(centerX, centerY, diameter / 2.0f, Path.Direction.CCW);
                            if (canvas != null) {
                                canvas.drawPath(path, this.paint);
                            }
                        }
                        // The cap circle goes into strokePath even when isNeedDraw is false,
                        // keeping the collected geometry the same as the drawn one.
                        strokePath.addCircle(centerX, centerY, diameter / 2.0f, Path.Direction.CCW);
                        if (this.reporter != null && !skipReport && isCurrentUser()) {
                            this.reporter.reportStatus(IdentityType.Draw, this.elementId);
                        }
                    }
                } else {
                    // Outline drawing sends no reports, unlike the filled path above.
                    drawOutline(canvas, path, samples, isNeedDraw, strokePath);
                }
                return;
            }
        }
        // Reached only when points is null or has fewer than two entries.
        DoodleLogger.instance.monitorErrorEvent("draw_line_fail", new Throwable("drawVersion2: draw line error ,no points"), null);
    }

    /**
     * Samples the quadratic curve running from the midpoint of start and control to the midpoint
     * of control and end, with control as its control point, appending one StrokePoint per sample
     * and widening bounds. Returns whether the start width is positive, which drawStroke uses to
     * choose filled drawing.
     */
    private boolean interpolateBetweenPoints(DoodlePoint start, DoodlePoint control, DoodlePoint end, List<StrokePoint> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{start, control, end, list}, this, changeQuickRedirect, false, 8597);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int width = this.board.getDoodleModel().getWidth();
        int height = this.board.getDoodleModel().getHeight();
        // Widths are the average lineWidth at each end of the curve: start lineWidths 4 and
        // control 6 give a start width of 5 before pixel conversion.
        float startWidth = DensityUtils.toPixels(this.context, (start.lineWidth + control.lineWidth) / 2.0f);
        float endWidth = DensityUtils.toPixels(this.context, (end.lineWidth + control.lineWidth) / 2.0f);
        // On pad devices both widths are scaled by 1.5, so 5 becomes 7.5.
        if (DoodleConfig.getInstance().getPad()) {
            startWidth *= 1.5f;
            endWidth *= 1.5f;
        }
        // offsetX and offsetY with a zero offset leave the coordinate unchanged before the pixel
        // scaling.
        float x0 = (offsetX(start.getX(), 0.0f) * width) / 10000.0f;
        float y0 = (offsetY(start.getY(), 0.0f) * height) / 10000.0f;
        float x1 = (offsetX(control.getX(), 0.0f) * width) / 10000.0f;
        float y1 = (offsetY(control.getY(), 0.0f) * height) / 10000.0f;
        float x2 = (offsetX(end.getX(), 0.0f) * width) / 10000.0f;
        float y2 = (offsetY(end.getY(), 0.0f) * height) / 10000.0f;
        boolean hasWidth = startWidth > 0.0f;
        // quadratic curve from the midpoint of start/control to the midpoint of control/end
        float baseX = (x0 + x1) / 2.0f;
        // These are the expanded coefficients of the curve above: base is the start midpoint,
        // linear is 2*(control - start midpoint), quad is start midpoint - 2*control + end
        // midpoint.
        float linearX = x1 - x0;
        float quadX = ((x0 - (x1 * 2.0f)) + x2) / 2.0f;
        float baseY = (y0 + y1) / 2.0f;
        float linearY = y1 - y0;
        float quadY = ((y0 - (y1 * 2.0f)) + y2) / 2.0f;
        float dx0 = x0 - x1;
        float dy0 = y0 - y1;
        double firstLength = Math.sqrt((dx0 * dx0) + (dy0 * dy0));
        float dx1 = x2 - x1;
        float dy1 = y2 - y1;
        // The sample count is the pixel length of the two control legs rounded down, so longer
        // curves get more samples: legs of 3.6 and 4.7 give 8 steps.
        float steps = (float) Math.floor((float) (firstLength + Math.sqrt((dx1 * dx1) + (dy1 * dy1))));
        // Very short curves still get two steps, giving samples at t = 0, 0.5 and 1 and avoiding a
        // division by zero.
        if (steps <= 1.1d) {
            steps = 2.0f;
        }
        float widthDelta = endWidth - startWidth;
        int i = 0;
        boolean first = true;
        while (true) {
            float step = i;
            // The loop includes step == steps, so the sample at t = 1, the end midpoint, is always
            // added.
            if (!(step <= steps)) {
                return hasWidth;
            }
            float t = step / steps;
            float x = (linearX * t) + baseX + (quadX * t * t);
            float y = baseY + (linearY * t) + (quadY * t * t);
            float pointWidth;
            if (first) {
                pointWidth = startWidth;
                first = false;
            } else {
                // Width varies linearly with t: from 5 to 9 over t = 0.5 gives 7.
                pointWidth = (t * widthDelta) + startWidth;
            }
            // bounds is in pixels while the stored sample is in fractions of the board size.
            if (x < this.bounds.left) {
                this.bounds.left = x;
            }
            if (x > this.bounds.right) {
                this.bounds.right = x;
            }
            if (y < this.bounds.top) {
                this.bounds.top = y;
            }
            if (y > this.bounds.bottom) {
                this.bounds.bottom = y;
            }
            // Samples store x and y as fractions of the pixel size (0..1), not in 0..10000 units,
            // so readers multiply by width and height only.
            list.add(new StrokePoint(x / width, y / height, pointWidth, end.type, end.timestamp));
            // long curves take every other sample except near their end
            if (steps > 20.0f && step < steps - 3.0f) {
                i++;
            }
            // With 30 steps the loop visits 0, 2, ..., 26, 28, 29 and 30: the skipping stops once
            // step reaches 27, keeping the last samples dense.
            i++;
        }
    }

    /**
     * Fills the stroke one quad at a time: each sample gets two corners on the line perpendicular
     * to the segment from the previous sample, half its width away on each side, and each quad
     * joins the previous quad's end corners to the current ones. One detail is reported per quad
     * when reporting is allowed.
     */
    private void drawSegments(Canvas canvas, Path path, List<StrokePoint> list, boolean isNeedDraw, boolean skipReport, Path strokePath) {
        Object[] args = {canvas, path, list, new Byte(isNeedDraw ? (byte) 1 : (byte) 0), new Byte(skipReport ? (byte) 1 : (byte) 0), strokePath};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(args, this, redirect, false, 8598).isSupported) {
            return;
        }
        // One sample cannot form a segment, so fewer than two draws nothing.
        if (list == null || list.size() < 2) {
            return;
        }
        int width = this.board.getDoodleModel().getWidth();
        int height = this.board.getDoodleModel().getHeight();
        // Quads are filled, unlike drawOutline and drawSmoothLine, which stroke.
        this.paint.setStyle(Paint.Style.FILL);
        int size = list.size();
        double prevWidth = 0.0d;
        double prevY = 0.0d;
        // Corner values start at -1 and are only read after the first segment has set them, except
        // lastLeftX, which is copied each pass.
        float lastLeftY = -1.0f;
        float lastLeftX = -1.0f;
        float lastRightX = -1.0f;
        float lastRightY = -1.0f;
        double prevX = 0.0d;
        boolean first = true;
        boolean firstSegment = true;
        for (int i = 0; i < size; i++) {
            StrokePoint point = list.get(i);
            double x = point.x * width;
            double y = point.y * height;
            long time = point.timestamp;
            double pointWidth = point.width;
            float leftX;
            // The first sample only seeds prevX, prevY and prevWidth; drawing starts with the
            // second.
            if (first) {
                leftX = lastLeftX;
                first = false;
            } else {
                float rightY;
                float leftY;
                float rightX;
                float prevLeftY;
                float prevRightX;
                float prevRightY;
                float prevLeftX;
                // corners lie on the perpendicular through each point, half the width away
                if (x != prevX) {
                    double slope = (y - prevY) / (x - prevX);
                    double prevHalf = prevWidth / 2.0d;
                    double negSlope = -slope;
                    double norm = (slope * slope) + 1.0d;
                    double prevShiftX = prevHalf * negSlope / Math.sqrt(norm);
                    double prevShiftY = prevHalf / Math.sqrt(norm);
                    prevLeftX = (float) (prevShiftX + prevX);
                    double prevBackShiftX = prevHalf * slope / Math.sqrt(norm);
                    prevLeftY = (float) (prevShiftY + prevY);
                    prevRightY = (float) (prevHalf * -1.0d / Math.sqrt(norm) + prevY);
                    double half = pointWidth / 2.0d;
                    leftX = (float) (negSlope * half / Math.sqrt(norm) + x);
                    double shiftY = half / Math.sqrt(norm);
                    rightX = (float) (slope * half / Math.sqrt(norm) + x);
                    rightY = (float) (half * -1.0d / Math.sqrt(norm) + y);
                    leftY = (float) (shiftY + y);
                    prevRightX = (float) (prevBackShiftX + prevX);
                } else {
                    double prevHalf = prevWidth / 2.0d;
                    prevLeftX = (float) (prevX + prevHalf);
                    double half = pointWidth / 2.0d;
                    leftX = (float) (x + half);
                    rightY = (float) y;
                    rightX = (float) (x - half);
                    prevRightY = (float) prevY;
                    prevLeftY = prevRightY;
                    prevRightX = (float) (prevX - prevHalf);
                    leftY = rightY;
                }
                // The first quad lists its corners in an order chosen by direction of travel, so
                // the outline goes around the quad instead of crossing itself; if both points
                // coincide nothing is added to the paths.
                if (firstSegment) {
                    path.reset();
                    if (x > prevX) {
                        strokePath.moveTo(prevLeftX, prevLeftY);
                        strokePath.lineTo(leftX, leftY);
                        strokePath.lineTo(rightX, rightY);
                        strokePath.lineTo(prevRightX, prevRightY);
                        strokePath.lineTo(prevLeftX, prevLeftY);
                        path.moveTo(prevLeftX, prevLeftY);
                        path.lineTo(leftX, leftY);
                        path.lineTo(rightX, rightY);
                        path.lineTo(prevRightX, prevRightY);
                        path.lineTo(prevLeftX, prevLeftY);
                    } else if (x < prevX) {
                        strokePath.moveTo(prevLeftX, prevLeftY);
                        strokePath.lineTo(prevRightX, prevRightY);
                        strokePath.lineTo(rightX, rightY);
                        strokePath.lineTo(leftX, leftY);
                        strokePath.lineTo(prevLeftX, prevLeftY);
                        path.moveTo(prevLeftX, prevLeftY);
                        path.lineTo(prevRightX, prevRightY);
                        path.lineTo(rightX, rightY);
                        path.lineTo(leftX, leftY);
                        path.lineTo(prevLeftX, prevLeftY);
                    } else if (x == prevX) {
                        if (y > prevY) {
                            strokePath.moveTo(prevLeftX, prevLeftY);
                            strokePath.lineTo(prevRightX, prevRightY);
                            strokePath.lineTo(rightX, rightY);
                            strokePath.lineTo(leftX, leftY);
                            strokePath.lineTo(prevLeftX, prevLeftY);
                            path.moveTo(prevLeftX, prevLeftY);
                            path.lineTo(prevRightX, prevRightY);
                            path.lineTo(rightX, rightY);
                            path.lineTo(leftX, leftY);
                            path.lineTo(prevLeftX, prevLeftY);
                        } else if (y < prevY) {
                            strokePath.moveTo(prevLeftX, prevLeftY);
                            strokePath.lineTo(leftX, leftY);
                            strokePath.lineTo(rightX, rightY);
                            strokePath.lineTo(prevRightX, prevRightY);
                            strokePath.lineTo(prevLeftX, prevLeftY);
                            path.moveTo(prevLeftX, prevLeftY);
                            path.lineTo(leftX, leftY);
                            path.lineTo(rightX, rightY);
                            path.lineTo(prevRightX, prevRightY);
                            path.lineTo(prevLeftX, prevLeftY);
                        }
                    }
                    firstSegment = false;
                } else {
                    // Later quads reuse the previous quad's end corners as their start, so
                    // neighbouring quads share an edge and leave no gap; the y comparisons below
                    // sort the four corners before they are joined.
                    StrokePoint corner1 = new StrokePoint();
                    StrokePoint corner2 = new StrokePoint();
                    StrokePoint corner3 = new StrokePoint();
                    StrokePoint corner4 = new StrokePoint();
                    path.reset();
                    if (lastRightY <= rightY) {
                        corner1.x = lastRightX;
                        corner1.y = lastRightY;
                        if (lastLeftY <= rightY) {
                            corner2.x = lastLeftX;
                            corner2.y = lastLeftY;
                            corner3.x = rightX;
                            corner3.y = rightY;
                            corner4.x = leftX;
                            corner4.y = leftY;
                        } else {
                            corner2.x = rightX;
                            corner2.y = rightY;
                            corner3.x = lastLeftX;
                            corner3.y = lastLeftY;
                            corner4.x = leftX;
                            corner4.y = leftY;
                        }
                    } else {
                        corner1.x = rightX;
                        corner1.y = rightY;
                        if (leftY <= lastRightY) {
                            corner2.x = leftX;
                            corner2.y = leftY;
                            corner3.x = lastRightX;
                            corner3.y = lastRightY;
                            corner4.x = lastLeftX;
                            corner4.y = lastLeftY;
                        } else {
                            corner2.x = lastRightX;
                            corner2.y = lastRightY;
                            corner3.x = lastLeftX;
                            corner3.y = lastLeftY;
                            corner4.x = leftX;
                            corner4.y = leftY;
                        }
                    }
                    // The two sorted pairs are each ordered by x so the path goes around the four
                    // corners and closes back on its first one.
                    if (corner1.x >= corner2.x) {
                        path.moveTo(corner1.x, corner1.y);
                        path.lineTo(corner2.x, corner2.y);
                        strokePath.moveTo(corner1.x, corner1.y);
                        strokePath.lineTo(corner2.x, corner2.y);
                    } else {
                        path.moveTo(corner2.x, corner2.y);
                        path.lineTo(corner1.x, corner1.y);
                        strokePath.moveTo(corner2.x, corner2.y);
                        strokePath.lineTo(corner1.x, corner1.y);
                    }
                    if (corner3.x < corner4.x) {
                        path.lineTo(corner3.x, corner3.y);
                        path.lineTo(corner4.x, corner4.y);
                        strokePath.lineTo(corner3.x, corner3.y);
                        strokePath.lineTo(corner4.x, corner4.y);
                    } else {
                        path.lineTo(corner4.x, corner4.y);
                        path.lineTo(corner3.x, corner3.y);
                        strokePath.lineTo(corner4.x, corner4.y);
                        strokePath.lineTo(corner3.x, corner3.y);
                    }
                    if (corner1.x >= corner2.x) {
                        path.lineTo(corner1.x, corner1.y);
                        strokePath.lineTo(corner1.x, corner1.y);
                    } else {
                        path.lineTo(corner2.x, corner2.y);
                        strokePath.lineTo(corner2.x, corner2.y);
                    }
                }
                // path is reset for every quad, so each quad is drawn on its own while strokePath
                // collects all of them.
                if (isNeedDraw && canvas != null) {
                    canvas.drawPath(path, this.paint);
                }
                // Reported coordinates are the sample's pixel position truncated to int, with the
                // timestamp of the curve's end point.
                if (this.reporter != null && !skipReport && isCurrentUser()) {
                    this.reporter.reportDetail(IdentityType.Draw, this.elementId, this.ownerId, this.paint.getColor(), (int) x, (int) y, time);
                }
                // Only the current end corners are kept; the next quad starts from them.
                lastRightY = rightY;
                lastLeftY = leftY;
                lastRightX = rightX;
            }
            prevX = x;
            prevWidth = pointWidth;
            lastLeftX = leftX;
            prevY = y;
        }
    }

    /**
     * Traces the samples as one polyline with the fixed strokeWidth, used when the sampled width
     * is not positive; fewer than two samples draw nothing.
     */
    private void drawOutline(Canvas canvas, Path path, List<StrokePoint> list, boolean isNeedDraw, Path strokePath) {
        Object[] args = {canvas, path, list, new Byte(isNeedDraw ? (byte) 1 : (byte) 0), strokePath};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(args, this, redirect, false, 8600).isSupported || list == null || list.size() < 2) {
            return;
        }
        // Stroke style and width are set here because drawSegments leaves the shared paint in fill
        // style.
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth);
        int width = this.board.getDoodleModel().getWidth();
        int height = this.board.getDoodleModel().getHeight();
        int size = list.size();
        boolean first = true;
        for (int i = 0; i < size; i++) {
            float x = list.get(i).x * width;
            float y = list.get(i).y * height;
            if (first) {
                path.reset();
                path.moveTo(x, y);
                strokePath.moveTo(x, y);
                first = false;
            } else {
                path.lineTo(x, y);
                strokePath.lineTo(x, y);
            }
        }
        if (!isNeedDraw || canvas == null) {
            return;
        }
        canvas.drawPath(path, this.paint);
    }

    /**
     * Tests a rectangle given in 0..10000 board units against the stroke. A straight two-point
     * stroke goes to LineHitTester; otherwise the stroke bounds are checked first, then the
     * bounding box of each smoothed sample pair. Strokes with fewer than two points never hit.
     */
    boolean hitsRegion(float x1, float y1, float x2, float y2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(x1), new Float(y1), new Float(x2), new Float(y2)}, this, changeQuickRedirect, false, 8606);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.points.size() < 2) {
            return false;
        }
        int width = this.board.getDoodleModel().getWidth();
        int height = this.board.getDoodleModel().getHeight();
        // Corners are scaled to pixels and then swapped as needed, so the two corners may be
        // passed in any order.
        float right = (x2 * width) / 10000.0f;
        float left = (x1 * width) / 10000.0f;
        float top = (y1 * height) / 10000.0f;
        float bottom = (y2 * height) / 10000.0f;
        if (left >= right) {
            float tmp = right;
            right = left;
            left = tmp;
        }
        if (top >= bottom) {
            float tmp = bottom;
            bottom = top;
            top = tmp;
        }
        // A region under 2 pixels in one direction is grown by 1 on each side: a single tap at
        // x=400 tests 399 to 401.
        if (right - left < 2.0f) {
            left -= 1.0f;
            right += 1.0f;
        }
        if (bottom - top < 2.0f) {
            bottom += 1.0f;
            top -= 1.0f;
        }
        // Rectangles come from RectPool and are handed back with release once each test is done.
        RectF area = RectPool.obtain(left, top, right, bottom);
        // A straight two-point line never fills bounds or cachedPoints, so it is tested directly
        // against the region.
        if (this.points.size() == 2 && this.prevPoint == null) {
            float startX = (this.points.get(0).x * width) / 10000.0f;
            float startY = (this.points.get(0).y * height) / 10000.0f;
            float endX = (this.points.get(1).x * width) / 10000.0f;
            RectPool.release(area);
            return LineHitTester.hitTest(area, startX, startY, endX, (height * this.points.get(1).y) / 10000.0f);
        } else if (!overlaps(this.bounds, area)) {
            RectPool.release(area);
            return false;
        } else {
            // The cached samples are built once, which also widens bounds, and later calls reuse
            // them.
            if (this.cachedPoints.size() == 0) {
                buildSmoothPoints(this.cachedPoints);
            }
            if (this.cachedPoints.size() == 0) {
                return false;
            }
            float prevX = this.cachedPoints.get(0).x * width;
            float prevY = this.cachedPoints.get(0).y * height;
            int size = this.cachedPoints.size();
            int i = 1;
            while (i < size) {
                float curX = this.cachedPoints.get(i).x * width;
                float curY = this.cachedPoints.get(i).y * height;
                // Each consecutive sample pair is tested by its bounding box, so a region near a
                // diagonal segment but off the curve can still hit.
                RectF segment = normalizedRect(prevX, prevY, curX, curY);
                if (overlaps(segment, area)) {
                    RectPool.release(segment);
                    RectPool.release(area);
                    return true;
                }
                RectPool.release(segment);
                i++;
                prevX = curX;
                prevY = curY;
            }
            RectPool.release(area);
            return false;
        }
    }

    /**
     * Rebuilds the same triple sequence drawStroke uses, including the mirrored end points for
     * type-2 points, into the given list; it needs at least two points and has no drawing or
     * reporting.
     */
    private void buildSmoothPoints(List<StrokePoint> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 8607).isSupported) {
            return;
        }
        DoodlePoint previous = this.prevPoint;
        DoodlePoint first = this.points.get(0);
        DoodlePoint second = this.points.get(1);
        if (previous != null && first != null && second != null) {
            if (second.type == 2) {
                float mirrorX = (second.getX() * 2.0f) - first.getX();
                float mirrorY = (second.getY() * 2.0f) - first.getY();
                interpolateBetweenPoints(previous, first, new DoodlePoint(mirrorX, mirrorY, second.timestamp + 1, second.pressure, second.lineWidth, second.zoom, 2), list);
            } else {
                interpolateBetweenPoints(previous, first, second, list);
            }
        }
        for (int i = 2; i < this.points.size() - 1; i++) {
            interpolateBetweenPoints(this.points.get(i - 2), this.points.get(i - 1), this.points.get(i), list);
        }
        if (this.points.size() > 2) {
            if (this.points.get(this.points.size() - 1).type == 2) {
                DoodlePoint before = this.points.get(this.points.size() - 3);
                DoodlePoint middle = this.points.get(this.points.size() - 2);
                DoodlePoint last = this.points.get(this.points.size() - 1);
                float mirrorX = (last.getX() * 2.0f) - middle.getX();
                float mirrorY = (last.getY() * 2.0f) - middle.getY();
                interpolateBetweenPoints(before, middle, new DoodlePoint(mirrorX, mirrorY, last.timestamp + 1, last.pressure, last.lineWidth, last.zoom, 2), list);
                return;
            }
            interpolateBetweenPoints(this.points.get(this.points.size() - 3), this.points.get(this.points.size() - 2), this.points.get(this.points.size() - 1), list);
        }
    }

    /**
     * Strict comparisons mean rectangles that only touch do not overlap: a.right = 10 and b.left =
     * 10 gives false.
     */
    boolean overlaps(RectF a, RectF b) {
        return a.left < b.right && a.right > b.left && a.top < b.bottom && a.bottom > b.top;
    }

    /**
     * Returns a pooled rectangle with its corners sorted, so the caller must release it to
     * RectPool.
     */
    private RectF normalizedRect(float x1, float y1, float x2, float y2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(x1), new Float(y1), new Float(x2), new Float(y2)}, this, changeQuickRedirect, false, 8608);
        if (proxy.isSupported) {
            return (RectF) proxy.result;
        }
        if (x1 >= x2) {
            float tmp = x2;
            x2 = x1;
            x1 = tmp;
        }
        if (y1 >= y2) {
            float tmp = y2;
            y2 = y1;
            y1 = tmp;
        }
        return RectPool.obtain(x1, y1, x2, y2);
    }

    /**
     * True when any point has type 2, which is also what makes drawStroke mirror end points and
     * draw the end cap.
     */
    public boolean hasArrowHead() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8609);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        for (int i = 0; i < this.points.size(); i++) {
            if (this.points.get(i).type == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * The stroke counts as the current user's when the board id equals the userId given at
     * construction; only then are reports sent.
     */
    private boolean isCurrentUser() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8610);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return this.board.getBoardId().equals(this.userId);
    }

    /**
     * True only for exactly two distinct points whose types are 1 then 2.
     */
    public boolean isArrowLine() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8611);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.points.size() != 2) {
            return false;
        }
        DoodlePoint start = this.points.get(0);
        DoodlePoint end = this.points.get(1);
        // The conditional binds more loosely than &&, so the result is false for coincident points
        // and otherwise the two type checks.
        return (start.x == end.x && start.y == end.y) ? false : true && start.type == 1 && end.type == 2;
    }

    /**
     * Interpolated sample: x and y are fractions of the board's pixel size, width is in pixels,
     * and kind and timestamp are copied from the curve's end point.
     */
    private static class StrokePoint {
        public float x;
        public float y;
        public float width;
        public int kind;
        public long timestamp;

        /**
         * Used for the corner holders in drawSegments, where only x and y are set.
         */
        public StrokePoint() {
            this.kind = 0;
        }

        public StrokePoint(float x, float y, float width, int kind, long timestamp) {
            this.kind = 0;
            this.x = x;
            this.y = y;
            this.width = width;
            this.kind = kind;
            this.timestamp = timestamp;
        }
    }

    /**
     * Returns the sum of the coordinate and the offset; interpolateBetweenPoints always passes an
     * offset of zero.
     */
    public float offsetX(float f, float f2) {
        return f + f2;
    }

    /**
     * Same as offsetX for the y coordinate, also called with a zero offset.
     */
    public float offsetY(float f, float f2) {
        return f + f2;
    }
}
