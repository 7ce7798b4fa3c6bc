/*
 * Holds seven String fields for one detail row, set by position in the constructor and then read
 * or replaced through one getter and setter per field, with nothing parsed or checked.
 */
package com.evtevik.untels.portal_alumno.objetos;

public class tramite_detalle_objeto {

    private String aorigen;
    private String oDestino;
    private String numeroDocumento;
    private String folios;
    private String fechahoraenvio;
    private String procedimiento;
    private String fechahorarecepcion;

    /**
     * The seventh argument, fechahorarecepcion, comes after procedimiento rather than next to
     * fechahoraenvio, so callers must follow this exact order; both timestamps stay as unparsed
     * text.
     */
    public tramite_detalle_objeto (String aorigen, String oDestino,  String numeroDocumento, String folios, String fechahoraenvio, String procedimiento,String fechahorarecepcion) {
        this. aorigen = aorigen;
        this.oDestino = oDestino;
        this.numeroDocumento = numeroDocumento;
        this.folios = folios;
        this.fechahoraenvio = fechahoraenvio;
        this.procedimiento=procedimiento;
        this.fechahorarecepcion=fechahorarecepcion;
    }

    public String getAorigen() {
        return aorigen;
    }

    public void setAorigen(String aorigen) {
        this.aorigen = aorigen;
    }

    /**
     * The accessor pair keeps the field's lowercase o right after get and set, as getoDestino and
     * setoDestino, so callers and anything that matches accessors by name must use that spelling.
     */
    public String getoDestino() {
        return oDestino;
    }

    public void setoDestino(String oDestino) {
        this.oDestino = oDestino;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public String getFolios() {
        return folios;
    }

    public void setFolios(String folios) {
        this.folios = folios;
    }

    public String getFechahoraenvio() {
        return fechahoraenvio;
    }

    public void setFechahoraenvio(String fechahoraenvio) {
        this.fechahoraenvio = fechahoraenvio;
    }

    public String getProcedimiento() {
        return procedimiento;
    }

    public void setProcedimiento(String procedimiento) {
        this.procedimiento = procedimiento;
    }

    public String getFechahorarecepcion() {
        return fechahorarecepcion;
    }

    public void setFechahorarecepcion(String fechahorarecepcion) {
        this.fechahorarecepcion = fechahorarecepcion;
    }
}
