package com.obrevia.chat.ui.weight.tantan;

/**
 * Ordinary least-squares fit of y = slope·x + intercept over paired float arrays.
 */
class LinearRegression {

    // y   = slope * x + intercept
    private final double intercept;
    private final double slope;

    // goodness-of-fit statistics
    private final double rSquared;              // coefficient of determination
    private final double slopeVariance;         // residual variance divided by the x sum of squares
    private final double residualVariance;      // residual sum of squares per degree of freedom
    private final int count;                    // number of data points


    public LinearRegression(float[] datasetx, float[] datasety) {

        if (datasetx.length != datasety.length) {
            throw new IllegalArgumentException("array lengths are not equal");
        }
        // Empty arrays give NaN means and NaN results.
        count = datasetx.length;

        // first pass
        double sumx = 0.0, sumy = 0.0;
        float n_;
        for (int i = 0; i < count; i++) {
            sumx += datasetx[i];
        }
        for (int i = 0; i < count; i++) {
            n_ = datasetx[i];
        }

        for (int i = 0; i < count; i++) {
            sumy += datasety[i];
        }
        double xbar = sumx / count;
        double ybar = sumy / count;

        // second pass: compute summary statistics
        double xxbar = 0.0, yybar = 0.0, xybar = 0.0;
        for (int i = 0; i < count; i++) {
            xxbar += (datasetx[i] - xbar) * (datasetx[i] - xbar);
            yybar += (datasety[i] - ybar) * (datasety[i] - ybar);
            xybar += (datasetx[i] - xbar) * (datasety[i] - ybar);
        }
        // Example: points (0,0) and (2,4) give xbar 1, ybar 2, xxbar 2, xybar 4, so slope 2 and
        // intercept 0. Identical x values make xxbar 0 and the slope infinite or NaN.
        slope = xybar / xxbar;
        intercept = ybar - slope * xbar;

        // more statistical analysis
        double rss = 0.0;      // residual sum of squares
        double ssr = 0.0;      // regression sum of squares
        for (int i = 0; i < count; i++) {
            double fit = slope * datasetx[i] + intercept;
            rss += (fit - datasety[i]) * (fit - datasety[i]);
            ssr += (fit - ybar) * (fit - ybar);
        }

        // With the two points CardDragListener passes, this is 0 and rss is 0, so both variances
        // are NaN; only slope and intercept are read there.
        int degreesOfFreedom = count - 2;
        // Constant y values make yybar 0, so this divides by zero.
        rSquared = ssr / yybar;
        double svar = rss / degreesOfFreedom;
        residualVariance = svar;
        slopeVariance = svar / xxbar;
    }

    public double getRSquared() {
        return rSquared;
    }

    public double getIntercept() {
        return intercept;
    }

    public double getSlope() {
        return slope;
    }

    // return string representation of the model
    @Override
    public String toString() {
        String s = "";
        // N stands for the x variable in the printed formula.
        s += String.format("%.2f N + %.2f", getSlope(), getIntercept());
        return s + "  (R^2 = " + String.format("%.3f", getRSquared()) + ")";
    }

}
